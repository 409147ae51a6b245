/* Joins the obfuscated holder g2.g to the library calls it stood for. */
package g2;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class g {
    private g() {
    }

    /** CoroutinesRoom.execute(db, true, callable, continuation): runs the callable in a transaction. */
    public static <R> Object I(RoomDatabase db, Callable<R> callable, Continuation<? super R> continuation) {
        return CoroutinesRoom.execute(db, true, callable, continuation);
    }

    /** CoroutinesRoom.execute(db, false, signal, callable, continuation): a cancellable read. */
    public static <R> Object H(RoomDatabase db, CancellationSignal signal, Callable<R> callable,
            Continuation<? super R> continuation) {
        return CoroutinesRoom.execute(db, false, signal, callable, continuation);
    }

    /** CoroutinesRoom.createFlow(db, false, tables, callable): re-runs the callable when the tables change. */
    public static <R> Flow<R> D(RoomDatabase db, String[] tableNames, Callable<R> callable) {
        return CoroutinesRoom.createFlow(db, false, tableNames, callable);
    }
}
