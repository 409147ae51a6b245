/*
 * The layout-tree types the render and paint fragments name (internal in Compose ui), with only the
 * members those fragments use; LayoutNode, NodeChain and Coordinator stand in LayoutJobs.kt.
 */
package app.ui.layout

import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.Modifier

/** A wrapper (coordinator) of a layout node. */
abstract class NodeWrapper {
    abstract val layoutNode: LayoutNode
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
interface LayoutNodeLayoutDelegate {
    fun outerCoordinator(): Coordinator
}

/** A lookahead delegate, measured with packed constraints. */
interface LookaheadDelegate {
    fun measure(constraints: Long): Any?
}
