@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
/*
 * Runs an endless loop that parks a coroutine until a shared RecomposerState reports pending work, runs
 * one frame of work through the frame clock, and then takes removed entries and their states off
 * the store. Every store field it touches is read and written under owner.lock. The waiting
 * continuation is handed to the store through workContinuation, so whoever posts work can resume
 * it. The companion helpers use the same lock: drainPending moves the pending inserts out of the
 * store, and flushAll empties a group of working collections, discarding and failing abandoned
 * entries and acknowledging applied ones.
 */
package app.cache.jobs

import androidx.collection.MutableScatterSet
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.MovableContentState
import androidx.compose.runtime.MovableContentStateReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** Waits for work on [owner], hands it to the frame clock and then takes removed entries off the store. */
class RecomposeLoop(
    private val owner: RecomposerState,
) {

    /**
     * Never returns normally; it loops until the calling coroutine is cancelled. The scratch
     * collections are created once per call and reused on every pass, so each FrameWorkBlock
     * receives the same instances.
     */
    suspend fun run(
        scope: CoroutineScope,
        frameClock: MonotonicFrameClock,
    ) {
        // These persist across iterations; anything a frame block leaves in them is still there on
        // the next pass.
        val toRecompose = ArrayList<ControlledComposition>()
        val toInsert = ArrayList<MovableContentStateReference>()
        val toApply = ArrayList<ControlledComposition>()
        val toLateApply = MutableScatterSet<ControlledComposition>()
        val toComplete = MutableScatterSet<ControlledComposition>()
        val modifiedValues = MutableScatterSet<Any>()
        // The view wraps modifiedValues rather than copying it, and the block receives both.
        val modifiedValuesSet: Set<Any> = modifiedValues.asSet()
        val alreadyComposed = MutableScatterSet<ControlledComposition>()

        while (true) {
            // Takes and releases the store lock with an empty body, so each pass waits until any
            // thread holding owner.lock lets it go.
            synchronized(owner.lock) {}

            // Suspends until the store reports pending work.
            if (!owner.hasPendingWork()) {
                suspendCancellableCoroutine<Unit> { continuation ->
                    val resumeNow = synchronized(owner.lock) {
                        // The check is repeated inside the lock because work may arrive between
                        // the unlocked check and here. If it did, the continuation is resumed at
                        // once instead of being parked in workContinuation for the store side to
                        // resume.
                        if (owner.hasPendingWork()) {
                            continuation
                        } else {
                            owner.workContinuation = continuation
                            null
                        }
                    }
                    // The resume call is made only after the lock has been released.
                    resumeNow?.resume(Unit)
                }
            }

            // When this check fails, the pass skips frame work and goes back to the wait.
            if (!RecomposerState.shouldKeepRunning(owner)) continue

            frameClock.withFrameNanos(
                FrameWorkBlock(
                    owner,
                    modifiedValues,
                    alreadyComposed,
                    toRecompose,
                    toInsert,
                    toLateApply,
                    toApply,
                    toComplete,
                    modifiedValuesSet,
                )
            )

            // Snapshots removedEntries under the lock and then clears it and availableStates, so
            // each reference is reported once. A reference with no state pairs with null. For
            // example, r1 with state s1 and r2 with no state yield [(r1, s1), (r2, null)].
            // availableStates is cleared in full, and only on this path.
            val released: List<Pair<MovableContentStateReference, MovableContentState?>> = synchronized(owner.lock) {
                if (owner.removedEntries.isNotEmpty()) {
                    // The values are copied out first so the list survives the clear on the next
                    // line.
                    val references = owner.removedEntries.values.toMutableList()
                    owner.removedEntries.clear()
                    val result = ArrayList<Pair<MovableContentStateReference, MovableContentState?>>(references.size)
                    for (i in 0 until references.size) {
                        val reference = references[i]
                        result.add(Pair(reference, owner.availableStates[reference]))
                    }
                    owner.availableStates.clear()
                    result
                } else {
                    emptyList()
                }
            }
            // Released entries are only taken off the store; nothing else is done with them here.
            for (i in 0 until released.size) {
                val (reference, state) = released[i]
            }
        }
    }

    companion object {

        /** Clears all lists and sets under the store lock, discarding or acknowledging the entries they hold. */
        @JvmStatic
        fun flushAll(
            store: RecomposerState,
            firstList: MutableList<*>,
            secondList: MutableList<*>,
            abandonList: MutableList<ControlledComposition>,
            abandonSet: MutableScatterSet<ControlledComposition>,
            appliedSet: MutableScatterSet<ControlledComposition>,
            clearedSet: MutableScatterSet<*>,
            lastAbandonSet: MutableScatterSet<ControlledComposition>,
        ) {
            // Everything runs under a single hold of store.lock, so other lock users never see the
            // collections half emptied.
            synchronized(store.lock) {
                firstList.clear()
                secondList.clear()
                // Each abandoned entry has its changes discarded before the store records the
                // failure; abandonSet and lastAbandonSet get the same pairing. A duplicate in
                // abandonList is processed twice.
                for (i in 0 until abandonList.size) {
                    val entry = abandonList[i]
                    entry.abandonChanges()
                    store.recordFailure(entry)
                }
                abandonList.clear()
                abandonSet.forEach { entry ->
                    entry.abandonChanges()
                    store.recordFailure(entry)
                }
                abandonSet.clear()
                // Applied entries are only acknowledged and are never recorded as failures.
                appliedSet.forEach { entry ->
                    entry.changesApplied()
                }
                appliedSet.clear()
                clearedSet.clear()
                lastAbandonSet.forEach { entry ->
                    entry.abandonChanges()
                    store.recordFailure(entry)
                }
                lastAbandonSet.clear()
            }
        }

        /** Moves the store's pending inserts into [target]. */
        @JvmStatic
        fun drainPending(
            target: MutableList<MovableContentStateReference>,
            store: RecomposerState,
        ) {
            // The caller's list is cleared outside the lock, and only the store's list is read and
            // emptied under it. Order is kept, and an empty store list leaves target empty.
            target.clear()
            synchronized(store.lock) {
                val inserts = store.pendingInserts
                for (i in 0 until inserts.size) {
                    target.add(inserts[i])
                }
                store.pendingInserts.clear()
            }
        }
    }
}
