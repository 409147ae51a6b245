/*
 * Runs one small job chosen by an integer kind, casting payload to the type that kind expects. The
 * jobs are: flushing queued modifier-local invalidations, flagging a relayout, re-deriving child
 * placement order around placeChildren, pushing a pending value, invalidating a layer, rebuilding
 * a shape outline, cancelling a scope, clearing a request, or returning lists or text runs. The
 * kind must match payload's runtime type, or the cast throws ClassCastException. Side-effect kinds
 * return Unit and the others return a value.
 */
package app.render.jobs

import android.text.TextPaint
import androidx.compose.ui.Modifier
import androidx.compose.ui.modifier.ModifierLocal
import app.ui.layout.LayoutNode
import app.ui.layout.PendingValue
import app.ui.layout.ChildPlacementPass
import app.ui.layout.ModifierNode
import app.ui.layout.NodeChain
import app.ui.layout.items
import callback.Callback
import callback.Callback1
import kotlinx.coroutines.cancel
import javax.net.ssl.SSLPeerUnverifiedException
import text.TextRuns
import ui.interop.InteropHandle
import ui.interop.InteropRequest

public class LambdaTask(@JvmField public val kind: Int, @JvmField public val payload: Any?) : kotlin.jvm.internal.Lambda<Any?>(0), Callback {

    /**
     * Wraps a Callback as kind 10, so invoke runs it and expects a List back.
     */
    constructor(cb: Callback) : this(10, cb)

    public override fun invoke(): Any? = when (kind) {
        0 -> {
            val state = payload as ModifierLocalManager
            // The flag is reset before the lists are walked, so the state reads as unscheduled
            // while the flush runs.
            state.updateScheduled = false
            val toInvalidate = HashSet<ModifierNode>()
            val chains = state.chains
            val chainCount = chains.size
            val chainKeys = state.chainKeys
            // chains and chainKeys are parallel lists, so key i belongs to chain i. The guard is
            // needed because do-while runs its body before testing, and with a count of 0 it would
            // read a missing item.
            if (chainCount > 0) {
                val items = chains.items
                var i = 0
                do {
                    val chain = items[i] as NodeChain
                    val key = chainKeys.items[i] as ModifierLocal<*>
                    val node = chain.modifiers.head as Modifier.Node
                    // Only attached heads are invalidated. Detached entries are simply dropped by
                    // the clear below.
                    if (node.isAttached) {
                        ModifierLocalManager.invalidateConsumers(node, key)
                    }
                } while (++i < chainCount)
            }
            // Both lists are cleared together so the next batch starts index-aligned.
            chains.clear()
            chainKeys.clear()
            val nodes = state.nodes
            val nodeCount = nodes.size
            val nodeKeys = state.nodeKeys
            // Same pass for individually queued nodes and their parallel nodeKeys list.
            if (nodeCount > 0) {
                val items = nodes.items
                var i = 0
                do {
                    val node = items[i] as ModifierNode
                    val key = nodeKeys.items[i] as ModifierLocal<*>
                    if (node.isAttached) {
                        ModifierLocalManager.invalidateConsumers(node, key)
                    }
                } while (++i < nodeCount)
            }
            nodes.clear()
            nodeKeys.clear()
            toInvalidate.forEach { n -> n.onLocalsUpdated() }
            Unit
        }
        1 -> {
            val node = payload as ModifierNode
            val consumer = node.element as androidx.compose.ui.modifier.ModifierLocalConsumer
            consumer
        }
        2 -> {
            val chain = payload as NodeChain
            val passState = chain.layoutState
            passState.lookahead.relayoutRequested = true
            // A null measureState is skipped, so only the lookahead flag is set.
            passState.measureState?.layoutPending = true
            Unit
        }
        3 -> {
            val state = payload as ChildPlacementPass
            with(state.passState) {
                // First loop snapshots each child's order into previousOrder and resets order to
                // Int.MAX_VALUE, so a child that placeChildren does not place keeps that value.
                // Status 2 is moved to 3.
                placedCount = 0
                val children = chain.children()
                val childCount = children.size
                if (childCount > 0) {
                    val items = children.items
                    var i = 0
                    do {
                        val measureState = (items[i] as NodeChain).layoutState.lookahead
                        measureState.previousOrder = measureState.order
                        measureState.order = Int.MAX_VALUE
                        measureState.placed = false
                        if (measureState.placeStatus == 2) {
                            measureState.placeStatus = 3
                        }
                    } while (++i < childCount)
                }
                val current = chain.children()
                val currentCount = current.size
                if (currentCount > 0) {
                    val items = current.items
                    var i = 0
                    do {
                        (items[i] as NodeChain).layoutState.lookahead.placeableState
                    } while (++i < currentCount)
                }
                // Placement runs between the snapshot and the comparison, so the comparison sees
                // this pass's order.
                state.inner().result().placeChildren()
                val reordered = chain.children()
                val reorderedCount = reordered.size
                if (reorderedCount > 0) {
                    val items = reordered.items
                    var i = 0
                    do {
                        val child = items[i] as NodeChain
                        val node = child.layoutState.lookahead
                        // For example, previousOrder 1 and a new placeOrder of 0 trigger reorder
                        // and relayout on the parent. This can happen once per differing child.
                        if (node.previousOrder != child.placeOrder()) {
                            chain.onChildReordered()
                            chain.invalidateLayout()
                            // Int.MAX_VALUE means the child was not placed this pass.
                            if (child.placeOrder() == Int.MAX_VALUE) {
                                node.markNotPlaced()
                            }
                        }
                    } while (++i < reorderedCount)
                }
                val placed = chain.children()
                val placedTotal = placed.size
                if (placedTotal > 0) {
                    val items = placed.items
                    var i = 0
                    do {
                        val node = (items[i] as NodeChain).layoutState.lookahead
                        // After the comparison every child's dirty flag is cleared.
                        node.placeableState.dirty = false
                    } while (++i < placedTotal)
                }
            }
            Unit
        }
        4 -> {
            val pending = payload as PendingValue
            pending.target().update(pending.pendingValue)
            Unit
        }
        5 -> {
            (payload as LayoutNode).outer?.invalidateLayer()
            Unit
        }
        6 -> {
            // The block configures the shared scope first, so the outline below is computed from
            // the shape, size, direction and density it left there.
            val scope = LayoutNode.sharedScope
            val block = payload as Callback1
            block.invoke(scope)
            scope.outline = scope.shape.createOutline(scope.layerSize, scope.layoutDirection, scope.density)
            Unit
        }
        7 -> {
            val escapeHandle = payload as InteropHandle
            // Cancels the handle's scope with a null cause.
            escapeHandle.scope.cancel(null)
            Unit
        }
        8 -> {
            val request = payload as InteropRequest
            request.pending = null
            Unit
        }
        9 -> payload as List<*>
        // An SSLPeerUnverifiedException becomes an empty list. Any other exception propagates, and
        // a non-List result throws ClassCastException.
        10 -> try {
            (payload as Callback).invoke() as List<*>
        } catch (e: SSLPeerUnverifiedException) {
            emptyList<Any?>()
        }
        else -> {
            // Any kind outside 0 to 10 builds TextRuns from the paint with an empty map.
            val paint = payload as TextPaint
            TextRuns(paint, emptyMap())
        }
    }
}
