/*
 * The layout-tree types the render and paint fragments name (ui's LayoutNode, NodeCoordinator,
 * NodeChain and LayoutNodeLayoutDelegate, internal there), with only the members those fragments use.
 */
package app.ui.layout

import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates

/** The observer of snapshot reads. */
typealias SnapshotObserver = androidx.compose.runtime.snapshots.SnapshotStateObserver

/** A node of the layout tree, as coordinates, with its parent node, node chain and outer wrapper. */
abstract class LayoutNode : LayoutCoordinates {
    abstract val parentLayoutNode: LayoutNode?
    abstract val nodeChain: NodeChain
    abstract val outerWrapper: NodeWrapper?
}

/** A wrapper (coordinator) of a layout node. */
abstract class NodeWrapper {
    abstract val layoutNode: LayoutNode
}

/** A chain of modifier nodes: its parent chain, its tail, and the nodes with their outermost. */
abstract class NodeChain {
    abstract fun parent(): NodeChain?
    abstract val tail: NodeChain?
    abstract val nodes: NodeChain
    abstract val outer: Any
}

/** The element a render layer emits: the modifier, composition locals and key hash set on it. */
class LayoutElement {
    var modifier: Modifier = Modifier
    var compositionLocalMap: CompositionLocalMap = CompositionLocalMap.Empty
    var compositeKeyHash: Int = 0

    companion object {
        val Constructor: () -> LayoutElement = ::LayoutElement
    }
}

/** The setters a node emitter applies to a LayoutElement. */
object UiNode {
    val SetCompositionLocals: LayoutElement.(CompositionLocalMap) -> Unit = { compositionLocalMap = it }
    val SetModifier: LayoutElement.(Modifier) -> Unit = { modifier = it }
    val SetCompositeKeyHash: LayoutElement.(Int) -> Unit = { compositeKeyHash = it }
}

/** A node's layout delegate: its outer coordinator. */
interface J_2 {
    fun a(): Coordinator
}

/** A coordinator, with its lookahead delegate. */
interface Coordinator {
    fun K0(): LookaheadDelegate?
}

/** A lookahead delegate, measured with packed constraints. */
interface LookaheadDelegate {
    fun C(constraints: Long): Any?
}
