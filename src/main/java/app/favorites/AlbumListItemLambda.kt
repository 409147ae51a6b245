/*
 * Item body for an indexed lazy list that draws AlbumTile for albums[index]. The click and
 * long-click callbacks are each remembered in a separate replace group, keyed on their handler and
 * the album instance, and reused until one of those changes.
 */
package app.favorites

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import app.ui.AlbumTile
import com.solvitec.tv.core.data.db.AlbumSummary

class AlbumListItemLambda(
    private val albums: List<AlbumSummary>,
    private val compact: Boolean,
    private val accentColor: Long,
    private val onClick: (Any?) -> Unit,
    private val onLongClick: (Any?) -> Unit,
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
            val onClick = this.onClick
            val clickInvalid = composer.changed(onClick) or composer.changedInstance(album)
            var clickAction = composer.rememberedValue()
            val empty = Composer.Empty
            if (clickInvalid || clickAction === empty) {
                clickAction = AlbumCallbackAction(onClick, album, 0)
                composer.updateRememberedValue(clickAction)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(-380393189)
            val onLongClick = this.onLongClick
            val longClickInvalid = composer.changed(onLongClick) or composer.changedInstance(album)
            var longClickAction = composer.rememberedValue()
            if (longClickInvalid || longClickAction === empty) {
                longClickAction = AlbumCallbackAction(onLongClick, album, 1)
                composer.updateRememberedValue(longClickAction)
            }
            composer.endReplaceGroup()
            AlbumTile(
                album,
                compact,
                accentColor,
                clickAction as () -> Unit,
                longClickAction as () -> Unit,
                composer,
                0
            )
            // Closes the outer group that was opened before both callback groups.
            composer.endReplaceGroup()
        }
    }
}
