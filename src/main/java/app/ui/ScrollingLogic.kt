/*
 * The scrolling pieces a scroll animation step uses (foundation's ScrollingLogic and scrollable node,
 * internal there): deltas on the scroll axis, in their direction, as packed Offsets.
 */
package app.ui

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.ui.geometry.Offset

/** The scrolling logic of a scrollable state along orientation, reversed when reverseDirection is set. */
class ScrollingLogic(val orientation: Orientation, val reverseDirection: Boolean, val state: ScrollableState) {
    /** The delta in this logic's direction. */
    fun reverseIfNeeded(delta: Float): Float = if (reverseDirection) -delta else delta

    /** The delta as a packed Offset on the scroll axis. */
    fun toOffset(delta: Float): Long = pack(if (orientation == Orientation.Horizontal) Offset(delta, 0f) else Offset(0f, delta))

    /** The scroll-axis component of a packed Offset. */
    fun toFloat(offset: Long): Float = Float.fromBits((if (orientation == Orientation.Horizontal) offset ushr 32 else offset).toInt())

    companion object {
        private fun pack(offset: Offset): Long = (offset.x.toRawBits().toLong() shl 32) or (offset.y.toRawBits().toLong() and 0xffffffffL)

        /** Scrolls the node's state by the packed offset and gives the packed offset consumed; source 1 is user input. */
        @Suppress("UNUSED_PARAMETER")
        fun performRawScroll(node: ScrollingNode, logic: ScrollingLogic, offset: Long, source: Int): Long =
            logic.toOffset(logic.state.dispatchRawDelta(logic.toFloat(offset)))
    }
}

/** A scrollable node and its scrolling logic. */
class ScrollingNode(val scrollingLogic: ScrollingLogic)

/** The node a scroll animation moves. */
class ScrollAnimationTarget(val node: ScrollingNode)
