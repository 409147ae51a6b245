/*
 * The DAOs' coroutine calls into androidx.room.CoroutinesRoom, each with its inTransaction flag
 * fixed: writes in a transaction, one-shot reads with a cancellation signal, observed reads as a Flow.
 */
package com.solvitec.tv.core.data.db;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class RoomCoroutines {
    private RoomCoroutines() {
    }

    /** CoroutinesRoom.execute(db, true, callable, continuation). */
    public static <R> Object executeInTransaction(RoomDatabase db, Callable<R> callable,
            Continuation<? super R> continuation) {
        return CoroutinesRoom.execute(db, true, callable, continuation);
    }

    /** CoroutinesRoom.execute(db, false, signal, callable, continuation). */
    public static <R> Object execute(RoomDatabase db, CancellationSignal signal, Callable<R> callable,
            Continuation<? super R> continuation) {
        return CoroutinesRoom.execute(db, false, signal, callable, continuation);
    }

    /** CoroutinesRoom.createFlow(db, false, tables, callable). */
    public static <R> Flow<R> createFlow(RoomDatabase db, String[] tableNames, Callable<R> callable) {
        return CoroutinesRoom.createFlow(db, false, tableNames, callable);
    }
}
