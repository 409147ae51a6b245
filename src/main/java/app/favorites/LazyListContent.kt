/*
 * Adds rows to a lazy list in one of two modes chosen by kind. A value of 0 treats items as a
 * list of playlists; any other value treats it as a PlaybackState and shows its queue. onClick is
 * handed on unchanged to the row content.
 */
package app.favorites

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.graphics.Color
import app.ui.theme.AuraTypography
import com.solvitec.tv.core.audio.model.PlaybackState
import com.solvitec.tv.core.data.db.PlaylistEntity

class LazyListContent(
    private val items: Any,
    private val accentColor: Color,
    private val onClick: (Any) -> Unit,
    private val textStyles: AuraTypography,
    private val kind: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        when (kind) {
            0 -> {
                val list = items as List<PlaylistEntity>
                val rowContent = PlaylistItemContent(list, accentColor, onClick, textStyles)
                // Playlist rows are keyed by id, so each row keeps its identity when the list
                // reorders.
                scope.items(list.size, key = { list[it].id }) { index -> rowContent(this, index) }
            }
            else -> {
                val state = items as PlaybackState
                val queue = state.queue
                val rowContent = ItemRowContent(queue, state, accentColor, onClick, textStyles)
                // Queue rows have no key, so they are identified by position and the same track
                // may appear more than once.
                scope.items(queue.size) { index -> rowContent(this, index) }
            }
        }
    }
}
