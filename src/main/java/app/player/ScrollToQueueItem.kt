/*
 * Animates the list toward a queue index and does nothing when the index is negative.
 */
package app.player

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

/** Scrolls the list so that the item at [scrollIndex] shows two rows below the top. */
suspend fun scrollToQueueItem(listState: LazyListState, scrollIndex: MutableState<Int>) {
    if (scrollIndex.value >= 0) {
        val index = scrollIndex.value
        // Index 5 scrolls to item 3, while indices 0 and 1 clamp to item 0.
        val indexStart = if (index >= 2) index - 2 else 0
        listState.animateScrollToItem(indexStart)
    }
}
