/*
 * Item body for an indexed lazy list that draws AlbumTile for albums[index]. The focus and
 * click callbacks are each remembered in a separate replace group, keyed on their handler and
 * the album instance, and reused until one of those changes.
 */
package app.favorites

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import app.ui.AlbumTile
import com.solvitec.tv.core.data.db.AlbumSummary

class AlbumListItemLambda(
    private val albums: List<AlbumSummary>,
    private val showSourceType: Boolean,
    private val accentColor: Long,
    private val onFocused: (Any?) -> Unit,
    private val onAlbumClick: (Any?) -> Unit,
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {

    override fun invoke(scope: LazyGridItemScope, index: Int, composer: Composer, flags: Int) {
        var flag = flags
        // When the caller left the scope bits under mask 6 unset, they are filled from
        // composer.changed(scope): 4 if changed, 2 if not. The index bits under mask 48 likewise
        // get 32 or 16.
        if ((flags and 6) == 0) {
            flag = (if (composer.changed(scope)) 4 else 2) or flags
        }

        if ((flags and 48) == 0) {
            flag = flag or if (composer.changed(index)) 32 else 16
        }
        // Skips only when masking with 147 gives 146, which needs bits 2, 16 and 128 set and bit 1
        // clear. For example, flags 128 with nothing changed becomes 146 and skips, while flags 0
        // becomes 18 and recomposes.
        if ((flag and 147) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Throws IndexOutOfBoundsException unless index lies within albums.
            val album = albums[index]
            composer.startReplaceGroup(1092479106)
            composer.startReplaceGroup(-380395011)
            val onFocused = this.onFocused
            val focusInvalid = composer.changed(onFocused) or composer.changedInstance(album)
            var focusAction = composer.rememberedValue()
            val empty = Composer.Empty
            if (focusInvalid || focusAction === empty) {
                focusAction = AlbumCallbackAction(onFocused, album, 0)
                composer.updateRememberedValue(focusAction)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(-380393189)
            val onAlbumClick = this.onAlbumClick
            val albumClickInvalid = composer.changed(onAlbumClick) or composer.changedInstance(album)
            var albumClickAction = composer.rememberedValue()
            if (albumClickInvalid || albumClickAction === empty) {
                albumClickAction = AlbumCallbackAction(onAlbumClick, album, 1)
                composer.updateRememberedValue(albumClickAction)
            }
            composer.endReplaceGroup()
            AlbumTile(
                album,
                showSourceType,
                accentColor,
                focusAction as () -> Unit,
                albumClickAction as () -> Unit,
                composer,
                0
            )
            // Closes the outer group that was opened before both callback groups.
            composer.endReplaceGroup()
        }
    }
}
