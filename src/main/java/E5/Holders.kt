/* Joins the obfuscated members of the R8-merged holders E5.l_2 and E5.d_2 to the library calls they stood for. */
package E5

import androidx.compose.foundation.clickable
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.withTransaction
import app.webdav.SourceOfflineUpdater
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size

object l_2 {
    /** RoomSQLiteQuery.acquire(sql, argumentCount). */
    @JvmStatic
    fun g(argumentCount: Int, sql: String): RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, argumentCount)

    /** Size(width, height). */
    @JvmStatic
    fun c(width: Float, height: Float): Size = Size(width, height)

    /**
     * Modifier.clickable(enabled, onClickLabel, onClick) with its default mask: bit 1 enabled (true),
     * bit 2 onClickLabel (null), bit 4 role (null, not among the outline's arguments).
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun r(modifier: Modifier, enabled: Boolean, onClickLabel: String?, onClick: () -> Any?, mask: Int): Modifier =
        modifier.clickable(
            enabled = if (mask and 1 != 0) true else enabled,
            onClickLabel = if (mask and 2 != 0) null else onClickLabel,
            onClick = onClick as () -> Unit,
        )
}

object d_2 {
    /** RoomDatabase.withTransaction running a source's offline update (DeleteUsbSourceJob). */
    internal suspend fun T(database: RoomDatabase, update: SourceOfflineUpdater) = database.withTransaction { update.markOffline() }
}
