/*
 * The pieces a render layer (ui's SubcomposeLayout, whose state keeps them internal) is made of: its
 * state with the setters its node emitter applies, its slot-reuse policy, the measure result it hands
 * back and the slot bookkeeping that result's placement trims; and the LayoutCoordinates calls its
 * geometry helpers make.
 */
package app.ui.render

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.ScaleFactor
import androidx.compose.ui.layout.SubcomposeLayoutState
import app.ui.layout.LayoutElement

typealias LayoutCoordinates = androidx.compose.ui.layout.LayoutCoordinates
typealias ScaleRatio = ScaleFactor

/** LayoutCoordinates.parentLayoutCoordinates. */
fun LayoutCoordinates.parent(): LayoutCoordinates? = parentLayoutCoordinates

/** LayoutCoordinates.localBoundingBoxOf(source, clipBounds). */
fun LayoutCoordinates.boundingBox(source: LayoutCoordinates, clipBounds: Boolean): Rect = localBoundingBoxOf(source, clipBounds)

/** LayoutCoordinates.localToWindow(offset). */
fun LayoutCoordinates.transform(offset: Offset): Offset = localToWindow(offset)

/** How many released slots a render layer keeps for reuse; Default keeps none. */
class DensityImpl(val maxSlotsToRetainForReuse: Int) {
    companion object {
        val Default = DensityImpl(0)
    }
}

/** A render layer's state: what its node emitter sets on the element, and the request to recompose its children. */
class RenderLayerState(val reusePolicy: DensityImpl) {
    var element: LayoutElement? = null
    var compositionContext: CompositionContext? = null
    var content: (@Composable () -> Unit)? = null
    var recomposeRequests: Int = 0

    val setState: LayoutElement.(RenderLayerState) -> Unit = { element = this }
    val setCompositionContext: LayoutElement.(CompositionContext) -> Unit = { compositionContext = it }
    val setContent: LayoutElement.(@Composable () -> Unit) -> Unit = { content = it }

    /** Asks for the children to be recomposed. */
    fun recomposeChildren() {
        recomposeRequests++
    }
}

/** What a measure callback reads back at placement time (hook for node-chain callbacks). */
typealias Callback = () -> Unit

/** A measure result: its width (size), height (capacity), alignment lines (entries), callback, and placement (evict). */
interface CacheEntry {
    val size: Int
    val capacity: Int
    val entries: Map<Any, Any>
    val callback: Callback
    fun evict()
}

/** A render layer's slots: their ids in order, the precomposed handles by id, how many are retained and the current index. */
class SmbScanner {
    var retainedCount: Int = 0
    var currentIndex: Int = 0
    val slotIds: MutableList<Any?> = mutableListOf()
    val handles: MutableMap<Any, SubcomposeLayoutState.PrecomposedSlotHandle> = mutableMapOf()

    /** Disposes the slots from index onward. */
    fun disposeFrom(index: Int) {
        while (slotIds.size > index) {
            slotIds.removeAt(slotIds.size - 1)?.let { handles.remove(it)?.dispose() }
        }
    }
}
