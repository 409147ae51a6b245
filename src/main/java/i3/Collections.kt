/* Joins the obfuscated holders of package i3 to the calls they stood for. */
package i3

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

object o_2 {
    fun <T> H0(elements: Array<out T>): List<T> = listOf(*elements)
}

object z_2 {
    /** Cached Icons.Rounded.Favorite, built on first use. */
    @JvmStatic
    var a: androidx.compose.ui.graphics.vector.ImageVector? = null

    fun <K, V> i0(vararg pairs: Pair<K, V>): Map<K, V> = mapOf(*pairs)

    /** DataStore<Preferences>.edit, given a decompiled edit lambda (a Java SuspendLambda). */
    @Suppress("UNCHECKED_CAST")
    suspend fun G(dataStore: DataStore<Preferences>, transform: Function2<*, *, *>): Preferences =
        dataStore.edit(transform as suspend (MutablePreferences) -> Unit)
}
