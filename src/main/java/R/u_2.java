/*
 * Joins the obfuscated holder R.u_2 to Snapshot.Companion's non-observable read calls (Kotlin code
 * outside the runtime cannot reach them; Java can), and gives the snapshot's read observer to R's
 * Kotlin extension f.
 */
package R;

import androidx.compose.runtime.snapshots.Snapshot;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class u_2 {
    private u_2() {
    }

    /** Snapshot.currentThreadSnapshot. */
    public static Snapshot c() {
        return Snapshot.Companion.getCurrentThreadSnapshot();
    }

    /** Snapshot.makeCurrentNonObservable(snapshot). */
    public static Snapshot d(Snapshot snapshot) {
        return Snapshot.Companion.makeCurrentNonObservable(snapshot);
    }

    /** Snapshot.restoreNonObservable(snapshot, nonObservable, observer). */
    public static void f(Snapshot snapshot, Snapshot nonObservable, Function1<Object, Unit> observer) {
        Snapshot.Companion.restoreNonObservable(snapshot, nonObservable, observer);
    }

    /** Snapshot.readObserver. */
    public static Function1<Object, Unit> readObserver(Snapshot snapshot) {
        return snapshot.getReadObserver();
    }
}
