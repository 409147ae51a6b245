/* Joins the obfuscated holders of package i3 to the calls they stood for. */
package i3

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.room.Room
import androidx.room.RoomDatabase

object o_2 {
    fun <T> H0(elements: Array<out T>): List<T> = listOf(*elements)
}

object z_2 {
    /** Room.databaseBuilder(context, klass, name). */
    fun <T : RoomDatabase> F(context: Context, klass: Class<T>, name: String): RoomDatabase.Builder<T> =
        Room.databaseBuilder(context, klass, name)

    fun <K, V> i0(vararg pairs: Pair<K, V>): Map<K, V> = mapOf(*pairs)

    /** DataStore<Preferences>.edit, given a decompiled edit lambda (a Java SuspendLambda). */
    @Suppress("UNCHECKED_CAST")
    suspend fun G(dataStore: DataStore<Preferences>, transform: Function2<*, *, *>): Preferences =
        dataStore.edit(transform as suspend (MutablePreferences) -> Unit)
}

/**
 * The builder's requireMigration flag as R8 inlined fallbackToDestructiveMigration(): writing false
 * lets Room drop and recreate the tables on a version change. The flag itself is private to Room.
 */
var RoomDatabase.Builder<*>.l: Boolean
    get() = throw UnsupportedOperationException("Room keeps requireMigration private")
    set(value) {
        if (!value) fallbackToDestructiveMigration()
    }

/**
 * The builder's allowDestructiveMigrationOnDowngrade flag. The inlined fallbackToDestructiveMigration()
 * wrote it beside requireMigration; Room has no public call that sets it alone
 * (fallbackToDestructiveMigrationOnDowngrade() would set requireMigration back to true).
 */
var RoomDatabase.Builder<*>.m: Boolean
    get() = throw UnsupportedOperationException("Room keeps allowDestructiveMigrationOnDowngrade private")
    set(value) {
        if (value) fallbackToDestructiveMigration()
    }

/** RoomDatabase.Builder.build(). */
fun <T : RoomDatabase> RoomDatabase.Builder<T>.b(): T = build()

object D_2 {
    /** Set.plus(elements). */
    @JvmStatic
    fun Z(set: Set<*>, elements: Iterable<*>): Set<Any?> = set + elements
}

object n_2 {
    /** Iterable.toList(). */
    @JvmStatic
    fun D1(elements: Iterable<*>): List<Any?> = elements.toList()
}
