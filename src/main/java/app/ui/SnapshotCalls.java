/*
 * Snapshot.Companion's calls for reading without observation, which the runtime keeps internal, and
 * the snapshot's read observer (read in Kotlin through Snapshot.readObserver()).
 */
package app.ui;

import androidx.compose.runtime.snapshots.Snapshot;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SnapshotCalls {
    private SnapshotCalls() {
    }

    /** Snapshot.currentThreadSnapshot. */
    public static Snapshot currentThreadSnapshot() {
        return Snapshot.Companion.getCurrentThreadSnapshot();
    }

    /** Snapshot.makeCurrentNonObservable(snapshot). */
    public static Snapshot makeCurrentNonObservable(Snapshot snapshot) {
        return Snapshot.Companion.makeCurrentNonObservable(snapshot);
    }

    /** Snapshot.restoreNonObservable(snapshot, nonObservable, observer). */
    public static void restoreNonObservable(Snapshot snapshot, Snapshot nonObservable, Function1<Object, Unit> observer) {
        Snapshot.Companion.restoreNonObservable(snapshot, nonObservable, observer);
    }

    /** Snapshot.readObserver. */
    public static Function1<Object, Unit> readObserver(Snapshot snapshot) {
        return snapshot.getReadObserver();
    }
}
