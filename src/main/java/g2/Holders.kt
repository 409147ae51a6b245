/* Joins the obfuscated members of the R8-merged holder g2.g to the library calls they stood for. */
package g2

import android.os.CancellationSignal
import androidx.compose.ui.geometry.CornerRadius
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

object g {
    /** CoroutinesRoom.execute(db, true, callable): runs the callable in a transaction. */
    @JvmStatic
    suspend fun <R> I(db: RoomDatabase, callable: Callable<R>): R = CoroutinesRoom.execute(db, true, callable)

    /** CoroutinesRoom.execute(db, false, signal, callable): a cancellable read. */
    @JvmStatic
    suspend fun <R> H(db: RoomDatabase, signal: CancellationSignal?, callable: Callable<R>): R =
        CoroutinesRoom.execute(db, false, signal, callable)

    /** CoroutinesRoom.createFlow(db, false, tables, callable): re-runs the callable when the tables change. */
    @JvmStatic
    fun <R> D(db: RoomDatabase, tableNames: Array<String>, callable: Callable<R>): Flow<R> =
        CoroutinesRoom.createFlow(db, false, tableNames, callable)


    /** CornerRadius(x, y). */
    @JvmStatic
    fun d(x: Float, y: Float): CornerRadius = CornerRadius(x, y)
}
