/*
 * Content for an animated visibility block. It shows AlbumDetailSheet for the album and composes
 * nothing when selectedAlbum is null. The track action handed to the sheet is an ActionDispatcher,
 * remembered and rebuilt only when onTrackPlay or the indexedTracks instance changes.
 */
package app.favorites

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import app.ui.AlbumDetailSheet
import app.ui.aura.ActionDispatcher
import com.solvitec.tv.core.data.db.AlbumSummary

class AlbumVisibilityLambda(
    private val selectedAlbum: AlbumSummary?,
    private val indexedTracks: List<Any?>,
    private val accentColor: Long,
    private val onTrackPlay: (Any?, Any?) -> Unit,
    private val onClose: () -> Unit,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {

    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        val album = selectedAlbum
        // The replace group and the sheet exist only on the non-null path.
        if (album != null) {
            composer.startReplaceGroup(719649243)
            val onTrackPlay = this.onTrackPlay
            val tracks = indexedTracks
            // changedInstance compares the list by identity, so a new list with equal contents
            // still rebuilds the dispatcher.
            val invalid = composer.changed(onTrackPlay) or composer.changedInstance(tracks)
            var dispatcher = composer.rememberedValue()
            if (invalid || dispatcher === Composer.Empty) {
                dispatcher = ActionDispatcher(onTrackPlay, tracks, 1)
                composer.updateRememberedValue(dispatcher)
            }
            composer.endReplaceGroup()
            AlbumDetailSheet(
                album,
                tracks,
                accentColor,
                dispatcher as (Any?) -> Unit,
                onClose,
                composer,
                0
            )
        }
    }
}
