/*
 * The two buttons of the playlist delete dialog (PlayerOverlayContent, mode 2). The dialog's state
 * holds the playlist waiting to be deleted (null: no dialog). Cancel clears it; confirm hands the
 * playlist to the screen's delete callback, then clears it. kind is the index the dialog passes.
 */
package app.playlist

import androidx.compose.runtime.MutableState
import com.solvitec.tv.core.data.db.PlaylistEntity

class DismissDialogAction(
    private val dialogState: MutableState<*>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        @Suppress("UNCHECKED_CAST")
        (dialogState as MutableState<PlaylistEntity?>).value = null
        return Unit
    }
}

class DeletePlaylistAction(
    private val onDelete: (Any?) -> Any?,
    private val playlist: PlaylistEntity,
    private val dialogState: MutableState<*>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        onDelete(playlist)
        @Suppress("UNCHECKED_CAST")
        (dialogState as MutableState<PlaylistEntity?>).value = null
        return Unit
    }
}
