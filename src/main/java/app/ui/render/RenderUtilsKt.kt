/*
 * Helpers for a custom Compose render layer and for layout geometry. RenderLayer keeps one
 * RenderLayerState across recompositions and hands it to RenderLayerContent, which emits a
 * reusable LayoutElement node, pushes the state, content and composition data into it, then asks
 * the state to recompose its children. The LayoutCoordinates extensions walk up to the root and
 * turn a node's box into root-space rectangles. The remaining functions are small value helpers:
 * packing two floats into a Long, comparing ints and scaling a Size.
 */
package app.ui.render

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReusableComposeNode
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.ScaleFactor
import androidx.compose.ui.materialize
import app.render.jobs.EmptyMeasure
import app.ui.layout.LayoutElement
import app.ui.layout.LayoutNode
import app.ui.layout.NodeWrapper
import app.ui.layout.UiNode

val emptyMeasure = EmptyMeasure()
val fourSlotReusePolicy = SlotReusePolicy(4)
/**
 * Puts val1's raw IEEE bits in the high 32 bits and val2's in the low 32 bits.
 */
fun packFloats(val1: Float, val2: Float): Long {
    val highBits = val1.toRawBits().toLong()
    val lowBits = val2.toRawBits().toLong()
    // The mask is needed because toLong sign-extends. For val2 = -0.0f the bits 0x80000000 become
    // 0xFFFFFFFF80000000, which would overwrite val1's half without the mask.
    return (highBits shl 32) or (lowBits and 0xffffffffL)
}
@Composable
fun RenderLayer(
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    // remember keeps the same state object for as long as this call stays in the composition, so
    // the node below is fed one state rather than a new one on each recomposition.
    val state = remember { RenderLayerState(SlotReusePolicy.Default) }
    RenderLayerContent(state, modifier, content)
}
@Composable
fun RenderLayerContent(
    state: RenderLayerState,
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    val compositeKeyHash = currentCompositeKeyHash
    val compositionContext = rememberCompositionContext()
    val materializedModifier = currentComposer.materialize(modifier)
    val localMap = currentComposer.currentCompositionLocalMap
    // Each set in update runs its setter when the node is created and again only when that value
    // differs from the last one applied.
    ReusableComposeNode<LayoutElement, Applier<Any>>(
        factory = LayoutElement.Constructor,
        update = {
            set(state, state.setState)
            set(compositionContext, state.setCompositionContext)
            set(content, state.setContent)
            set(localMap, UiNode.SetCompositionLocals)
            set(materializedModifier, UiNode.SetModifier)
            set(compositeKeyHash, UiNode.SetCompositeKeyHash)
        },
    )
    // Recomposing children is queued only when this call actually recomposed. SideEffect runs it
    // after the node updates above have been applied.
    if (!currentComposer.skipping) {
        SideEffect { state.recomposeChildren() }
    }
}
/**
 * With a parent, this gives the parent's clipped bounding box of this node. A root node gets a box
 * at the origin the size of its own bounds.
 */
fun LayoutCoordinates.getBounds(): Rect {
    val parentCoordinates = parentLayoutCoordinates
    return parentCoordinates?.localBoundingBoxOf(this, clipBounds = true) ?: run {
        val size = size
        Rect(0f, 0f, size.width.toFloat(), size.height.toFloat())
    }
}
/**
 * Takes the node's clipped box in root space and clamps each edge into [0, rootWidth] × [0,
 * rootHeight]. For example, with a 100×50 root, (-10, 20, 120, 60) becomes (0, 20, 100, 50).
 */
fun LayoutCoordinates.getClippedBounds(): Rect {
    val rootCoordinates = this.findRoot()
    val rootSize = rootCoordinates.size
    val rootWidth = rootSize.width.toFloat()
    val rootHeight = rootSize.height.toFloat()
    val rootBounds = this.findRoot().localBoundingBoxOf(this, clipBounds = true)
        var left = rootBounds.left
        var top = rootBounds.top
        var right = rootBounds.right
        var bottom = rootBounds.bottom
        if (left < 0f) left = 0f
        if (left > rootWidth) left = rootWidth
        if (top < 0f) top = 0f
        if (top > rootHeight) top = rootHeight
        if (right < 0f) right = 0f
        if (right > rootWidth) right = rootWidth
        if (bottom < 0f) bottom = 0f
        if (bottom > rootHeight) bottom = rootHeight
        // If clamping collapses the width or height, the node lies wholly off the root and
        // Rect.Zero is returned.
        if (left == right || top == bottom) {
            return Rect.Zero
        }
        // All four corners are transformed because the transform may rotate or skew the box. The
        // axis-aligned hull of the transformed corners is returned.
        val topLeft = rootCoordinates.localToWindow(Offset(left, top))
        val topRight = rootCoordinates.localToWindow(Offset(right, top))
        val bottomRight = rootCoordinates.localToWindow(Offset(right, bottom))
        val bottomLeft = rootCoordinates.localToWindow(Offset(left, bottom))
        val minX = minOf(topLeft.x, topRight.x, bottomRight.x, bottomLeft.x)
        val maxX = maxOf(topLeft.x, topRight.x, bottomRight.x, bottomLeft.x)
        val minY = minOf(topLeft.y, topRight.y, bottomRight.y, bottomLeft.y)
        val maxY = maxOf(topLeft.y, topRight.y, bottomRight.y, bottomLeft.y)
        return Rect(minX, minY, maxX, maxY)
    }
fun intsEqual(i1: Int, i2: Int): Boolean = i1 == i2
/**
 * Climbs parentLayoutCoordinates to the topmost coordinates. If that is a LayoutNode, it continues up through
 * parentLayoutNode, which can reach further than parentLayoutCoordinates.
 */
fun LayoutCoordinates.findRoot(): LayoutCoordinates {
    var current = this
    var parent = current.parentLayoutCoordinates
    while (parent != null) {
        current = parent
        parent = current.parentLayoutCoordinates
    }
    return (current as? LayoutNode)?.findRootLayoutNode() ?: current
}
private fun LayoutNode.findRootLayoutNode(): LayoutNode {
    var current = this
    var parent = current.parentLayoutNode
    while (parent != null) {
        current = parent
        parent = current.parentLayoutNode
    }
    return current
}
/**
 * Moves up the node chains by repeatedly taking the parent's tail. It returns the outer wrapper of
 * the outermost node in the last chain reached.
 */
fun NodeWrapper.findLastLayoutNode(): NodeWrapper {
    var chain = this.layoutNode.nodeChain
    // Climb as long as the parent chain still has a tail to move to.
    while (chain.parent()?.tail != null) {
        chain = chain.parent()!!.tail!!
    }
    return (chain.nodes.outer as LayoutNode).outerWrapper!!
}
/**
 * Calling this with ScaleFactor.Unspecified throws IllegalStateException. Otherwise each axis is
 * scaled on its own, so Size(10, 20) with scaleX 2 and scaleY 0.5 gives Size(20, 10).
 */
fun Size.scaleSize(scale: ScaleFactor): Size {
    if (scale == ScaleFactor.Unspecified) error("ScaleFactor is unspecified")
    val scaledWidth = scale.scaleX * width
    if (scale == ScaleFactor.Unspecified) error("ScaleFactor is unspecified")
    return Size(scaledWidth, scale.scaleY * height)
}
