/*
 * The pieces a render layer (ui's SubcomposeLayout, whose state keeps them internal) is made of: its
 * state with the setters its node emitter applies, its slot-reuse policy, the measure result it hands
 * back and the slot bookkeeping that result's placement trims.
 */
package app.ui.render

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.ui.layout.SubcomposeLayoutState
import app.ui.layout.LayoutElement

/** How many released slots a render layer keeps for reuse; Default keeps none. */
class SlotReusePolicy(val maxSlotsToRetainForReuse: Int) {
    companion object {
        val Default = SlotReusePolicy(0)
    }
}

/** A render layer's state: what its node emitter sets on the element, and the request to recompose its children. */
class RenderLayerState(val reusePolicy: SlotReusePolicy) {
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

/** A measure result: its width, height, alignment lines, callback, and the placement of its children. */
interface LayerMeasureResult {
    val width: Int
    val height: Int
    val alignmentLines: Map<Any, Any>
    /** What a measure callback reads back at placement time (hook for node-chain callbacks). */
    val callback: () -> Unit
    fun placeChildren()
}

/** A render layer's slots: their ids in order, the precomposed handles by id, how many are retained and the current index. */
class SubcompositionSlots {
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
