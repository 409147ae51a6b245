/*
 * The store CacheFlushJob waits on, and the names it uses for the Compose runtime types it moves:
 * a recomposer's lock-guarded state (Compose keeps the Recomposer's own fields private). Entries are
 * compositions (ControlledComposition); inserts and their states are movable-content references and
 * states. FrameWorkBlock is the work done on one frame of the frame clock.
 */
@file:OptIn(InternalComposeApi::class)

package app.cache.jobs

import androidx.collection.MutableScatterSet
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.MovableContentState
import androidx.compose.runtime.MovableContentStateReference
import kotlinx.coroutines.CancellableContinuation

typealias FrameClock = MonotonicFrameClock
typealias TrackedEntry = ControlledComposition
typealias PendingInsert = MovableContentStateReference
typealias EntryState = MovableContentState

/** MonotonicFrameClock.withFrameNanos(onFrame). */
suspend fun <R> MonotonicFrameClock.withFrame(onFrame: (Long) -> R): R = withFrameNanos(onFrame)

/** ControlledComposition.abandonChanges(). */
fun ControlledComposition.discardChanges() = abandonChanges()

/** ControlledComposition.changesApplied(). */
fun ControlledComposition.onChangesApplied() = changesApplied()

class CacheStore {
    @JvmField
    val lock = Any()

    /** The waiting job's continuation, resumed by whoever posts work. */
    @JvmField
    var workContinuation: CancellableContinuation<Unit>? = null

    /** Compositions that asked to be recomposed. */
    @JvmField
    val invalidations = ArrayList<TrackedEntry>()

    @JvmField
    val pendingInserts = ArrayList<PendingInsert>()

    @JvmField
    val removedEntries = LinkedHashMap<Any?, PendingInsert>()

    @JvmField
    val availableStates = HashMap<PendingInsert, EntryState>()

    /** Compositions whose changes failed and were abandoned. */
    @JvmField
    val failures = ArrayList<TrackedEntry>()

    @JvmField
    var closed = false

    /** Whether a frame has work: an invalidated composition or an insert waiting. Called under lock. */
    fun hasPendingWork(): Boolean = invalidations.isNotEmpty() || pendingInserts.isNotEmpty()

    fun recordFailure(entry: TrackedEntry) {
        failures.add(entry)
    }

    companion object {
        @JvmStatic
        fun shouldKeepRunning(store: CacheStore): Boolean = synchronized(store.lock) { !store.closed }
    }
}

/**
 * One frame's work: recomposes the invalidated compositions, takes the waiting inserts, applies the
 * changes and reports them applied. A failure empties every collection through CacheFlushJob.flushAll.
 */
class FrameWorkBlock(
    private val owner: CacheStore,
    private val modifiedValues: MutableScatterSet<Any>,
    private val alreadyComposed: MutableScatterSet<TrackedEntry>,
    private val toRecompose: ArrayList<TrackedEntry>,
    private val toInsert: ArrayList<PendingInsert>,
    private val toLateApply: MutableScatterSet<TrackedEntry>,
    private val toApply: ArrayList<TrackedEntry>,
    private val toComplete: MutableScatterSet<TrackedEntry>,
    @Suppress("unused") private val modifiedValuesSet: Set<Any>,
) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) {
        synchronized(owner.lock) {
            toRecompose.addAll(owner.invalidations)
            owner.invalidations.clear()
        }
        modifiedValues.clear()
        alreadyComposed.clear()
        try {
            for (composition in toRecompose) {
                if (composition.recompose()) toApply.add(composition)
                alreadyComposed.add(composition)
            }
            toRecompose.clear()
            CacheFlushJob.drainPending(toInsert, owner)
            for (composition in toApply) toComplete.add(composition)
            for (composition in toApply) composition.applyChanges()
            toApply.clear()
            toLateApply.forEach { toComplete.add(it); it.applyLateChanges() }
            toLateApply.clear()
            toComplete.forEach { it.changesApplied() }
            toComplete.clear()
        } catch (e: Exception) {
            CacheFlushJob.flushAll(
                owner, toRecompose, toInsert, toApply, toLateApply, toComplete, modifiedValues, alreadyComposed,
            )
            throw e
        }
        alreadyComposed.clear()
        modifiedValues.clear()
    }
}
