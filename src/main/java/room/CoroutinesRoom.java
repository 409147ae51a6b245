/* Joins the name room.CoroutinesRoom (used by TrackDao_Impl) to androidx.room.CoroutinesRoom. */
package room;

import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class CoroutinesRoom {
    private CoroutinesRoom() {
    }

    /** androidx.room.CoroutinesRoom.execute(db, true, callable, continuation). */
    public static <R> Object executeInTransaction(RoomDatabase db, Callable<R> callable,
            Continuation<? super R> continuation) {
        return androidx.room.CoroutinesRoom.execute(db, true, callable, continuation);
    }

    /** androidx.room.CoroutinesRoom.execute(db, false, signal, callable, continuation). */
    public static <R> Object execute(RoomDatabase db, CancellationSignal signal, Callable<R> callable,
            Continuation<? super R> continuation) {
        return androidx.room.CoroutinesRoom.execute(db, false, signal, callable, continuation);
    }

    /** androidx.room.CoroutinesRoom.createFlow(db, false, tables, callable). */
    public static <R> Flow<R> createFlow(RoomDatabase db, String[] tableNames, Callable<R> callable) {
        return androidx.room.CoroutinesRoom.createFlow(db, false, tableNames, callable);
    }
}
