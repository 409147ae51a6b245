/*
 * A LayerMeasureResult that passes all reads to its delegate but places its children itself:
 * placement first writes a limit into the slots, then places the next result's children. After
 * that it disposes handles beyond the limit, either by slot position or from an index onward,
 * depending on kind.
 */
package app.ui.render

class SlotTrimmingMeasureResult(
    private val delegate: LayerMeasureResult,
    private val slots: SubcompositionSlots,
    private val limit: Int,
    private val next: LayerMeasureResult,
    private val kind: Int,
) : LayerMeasureResult {
    override val width: Int get() = delegate.width
    override val height: Int get() = delegate.height
    override val alignmentLines: Map<Any, Any> get() = delegate.alignmentLines
    override val callback: () -> Unit get() = delegate.callback
    override fun placeChildren() {
        when (kind) {
            0 -> {
                slots.retainedCount = limit
                next.placeChildren()
                // Dispose every handle whose key is not among the retained slots.
                slots.handles.entries.removeAll { (key, handle) ->
                    val slot = slots.slotIds.indexOf(key)
                    if (slot >= 0 && slot < slots.retainedCount) {
                        false
                    } else {
                        handle.dispose()
                        true
                    }
                }
            }
            else -> {
                slots.currentIndex = limit
                next.placeChildren()
                // currentIndex is read back after next.placeChildren() for the same reason.
                slots.disposeFrom(slots.currentIndex)
            }
        }
    }
}
