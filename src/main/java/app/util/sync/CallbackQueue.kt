/*
 * Collects callbacks under a lock and runs them exactly once, on the first drainPending call.
 */
package app.util.sync

import callback.Callback
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

public class CallbackQueue {

    public val onEmpty: Callback? = null

    // GuardedBy("lock")
    public val pending = mutableListOf<Callback>()
    public var drained = false
    public val lock = ReentrantLock()

    // Runs and clears the queued callbacks once; returns false if already drained.
    public fun drainPending(): Boolean {
        // Unlocked fast path. The recheck under the lock makes sure only one caller sets drained.
        if (drained) return false
        val callbacks = lock.withLock {
            if (drained) return false
            drained = true
            pending.toList().apply {
                pending.clear()
            }
        }
        // Callbacks run after the lock is released, from a copied list.
        callbacks.forEach { it.invoke() }
        return true
    }

}
