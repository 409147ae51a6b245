/*
 * The store RecomposeLoop waits on: a recomposer's lock-guarded state (Compose keeps the
 * Recomposer's own fields private). Entries are compositions (ControlledComposition); inserts and
 * their states are movable-content references and states (MovableContentStateReference,
 * MovableContentState). FrameWorkBlock is the work done on one frame of the frame clock.
 */
@file:OptIn(InternalComposeApi::class)

package app.cache.jobs

import androidx.collection.MutableScatterSet
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MovableContentState
import androidx.compose.runtime.MovableContentStateReference
import kotlinx.coroutines.CancellableContinuation

class RecomposerState {
    @JvmField
    val lock = Any()

    /** The waiting job's continuation, resumed by whoever posts work. */
    @JvmField
    var workContinuation: CancellableContinuation<Unit>? = null

    /** Compositions that asked to be recomposed. */
    @JvmField
    val invalidations = ArrayList<ControlledComposition>()

    @JvmField
    val pendingInserts = ArrayList<MovableContentStateReference>()

    @JvmField
    val removedEntries = LinkedHashMap<Any?, MovableContentStateReference>()

    @JvmField
    val availableStates = HashMap<MovableContentStateReference, MovableContentState>()

    /** Compositions whose changes failed and were abandoned. */
    @JvmField
    val failures = ArrayList<ControlledComposition>()

    @JvmField
    var closed = false

    /** Whether a frame has work: an invalidated composition or an insert waiting. Called under lock. */
    fun hasPendingWork(): Boolean = invalidations.isNotEmpty() || pendingInserts.isNotEmpty()

    fun recordFailure(entry: ControlledComposition) {
        failures.add(entry)
    }

    companion object {
        @JvmStatic
        fun shouldKeepRunning(store: RecomposerState): Boolean = synchronized(store.lock) { !store.closed }
    }
}

/**
 * One frame's work: recomposes the invalidated compositions, takes the waiting inserts, applies the
 * changes and reports them applied. A failure empties every collection through RecomposeLoop.flushAll.
 */
class FrameWorkBlock(
    private val owner: RecomposerState,
    private val modifiedValues: MutableScatterSet<Any>,
    private val alreadyComposed: MutableScatterSet<ControlledComposition>,
    private val toRecompose: ArrayList<ControlledComposition>,
    private val toInsert: ArrayList<MovableContentStateReference>,
    private val toLateApply: MutableScatterSet<ControlledComposition>,
    private val toApply: ArrayList<ControlledComposition>,
    private val toComplete: MutableScatterSet<ControlledComposition>,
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
            RecomposeLoop.drainPending(toInsert, owner)
            for (composition in toApply) toComplete.add(composition)
            for (composition in toApply) composition.applyChanges()
            toApply.clear()
            toLateApply.forEach { toComplete.add(it); it.applyLateChanges() }
            toLateApply.clear()
            toComplete.forEach { it.changesApplied() }
            toComplete.clear()
        } catch (e: Exception) {
            RecomposeLoop.flushAll(
                owner, toRecompose, toInsert, toApply, toLateApply, toComplete, modifiedValues, alreadyComposed,
            )
            throw e
        }
        alreadyComposed.clear()
        modifiedValues.clear()
    }
}
