/*
 * The layout-tree pieces LambdaTask's jobs work on, in the package it names. Compose UI keeps its
 * LayoutNode, its layout delegates and node coordinators internal, so they are written here with
 * the members those jobs read and call: NodeChain is a layout node (its modifier chain, layout
 * state and children), LayoutDelegate its layout state, MeasurePass one measure/placement pass,
 * ChildPlacementPass a placement pass over the children, LayoutNode a coordinator's owner with the
 * shared graphics-layer scope, PendingValue a pending value for a target.
 */
package app.ui.layout

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.collection.mutableVectorOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.modifier.ModifierLocalConsumer
import androidx.compose.ui.modifier.ModifierLocalModifierNode
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/** The vector's items as a list (MutableVector.asMutableList()). */
val <T> MutableVector<T>.items: List<T> get() = asMutableList()

/** A modifier node made from a Modifier.Element (BackwardsCompatNode). */
class ModifierNode(@JvmField val element: Modifier.Element) : Modifier.Node(), ModifierLocalModifierNode {
    /** Tells a modifier-local consumer element that the locals it reads changed. */
    fun onLocalsUpdated() {
        (element as? ModifierLocalConsumer)?.onModifierLocalsUpdated(this)
    }
}

/** The head of a node's modifier chain. */
class ModifierChain {
    @JvmField
    var head: Modifier.Node? = null
}

class PlaceableState {
    @JvmField
    var dirty = false
}

/** One measure and placement pass of a node. */
class MeasurePass {
    @JvmField
    var relayoutRequested = false

    @JvmField
    var layoutPending = false

    @JvmField
    var order = Int.MAX_VALUE

    @JvmField
    var previousOrder = Int.MAX_VALUE

    @JvmField
    var placed = false

    @JvmField
    var placeStatus = 0

    @JvmField
    val placeableState = PlaceableState()

    fun markNotPlaced() {
        placed = false
    }
}

/** A node's layout state: its lookahead pass, its measure pass once it has one, and the count of placed children. */
class LayoutDelegate(@JvmField val chain: NodeChain) {
    @JvmField
    val lookahead = MeasurePass()

    @JvmField
    var measureState: MeasurePass? = null

    @JvmField
    var placedCount = 0
}

/** A node of the layout tree; as a chain of modifier nodes, its parent, tail, nodes and outermost. */
open class NodeChain {
    open fun parent(): NodeChain? = null
    open val tail: NodeChain? get() = null
    open val nodes: NodeChain get() = this
    open val outer: Any get() = this

    @JvmField
    val modifiers = ModifierChain()

    @JvmField
    val layoutState = LayoutDelegate(this)

    private val children = mutableVectorOf<NodeChain>()

    @JvmField
    var zSortedChildrenInvalidated = false

    fun children(): MutableVector<NodeChain> = children

    /** The order this node was placed in on the last pass, Int.MAX_VALUE when it was not placed. */
    fun placeOrder(): Int = layoutState.lookahead.order

    fun onChildReordered() {
        zSortedChildrenInvalidated = true
    }

    fun invalidateLayout() {
        layoutState.lookahead.relayoutRequested = true
    }
}

/** A node's coordinator: the result of its last measure, and whether its layer needs redrawing. */
open class Coordinator(private val measureResult: MeasureResult) {
    /** The lookahead delegate, if any. */
    open fun lookaheadDelegate(): LookaheadDelegate? = null

    @JvmField
    var layerInvalidated = false

    fun result(): MeasureResult = measureResult

    fun invalidateLayer() {
        layerInvalidated = true
    }
}

/** A placement pass over passState.chain's children, placed through the inner coordinator. */
class ChildPlacementPass(
    @JvmField val passState: LayoutDelegate,
    private val inner: Coordinator,
) {
    fun inner(): Coordinator = inner
}

/** The graphics-layer values an outline is computed from (ReusableGraphicsLayerScope). */
class LayerScope {
    @JvmField
    var shape: Shape = RectangleShape

    var layerSize: Size = Size.Zero

    @JvmField
    var layoutDirection: LayoutDirection = LayoutDirection.Ltr

    @JvmField
    var density: Density = Density(1f)

    @JvmField
    var outline: Outline? = null
}

/** A coordinator's owner node; as coordinates, with its parent node, node chain and outer wrapper. */
abstract class LayoutNode : LayoutCoordinates {
    abstract val parentLayoutNode: LayoutNode?
    abstract val nodeChain: NodeChain
    abstract val outerWrapper: NodeWrapper?

    @JvmField
    var outer: Coordinator? = null

    companion object {
        /** The one scope every layer configures before its outline is computed. */
        @JvmField
        val sharedScope = LayerScope()
    }
}

/** A value waiting to be pushed into its target. */
class PendingValue(
    private val target: Target,
    @JvmField var pendingValue: Any?,
) {
    fun interface Target {
        fun update(value: Any?)
    }

    fun target(): Target = target
}
