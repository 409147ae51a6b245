/*
 * The library composables as their Java restart lambdas (app.favorites.AlbumPlayCall,
 * ListRowCall, LargePlayerCall, AlbumOrTextCall, NamedToggleCall) call them: raw colours and the
 * caller's composer. Each runs the composable of app.ui it names.
 */
package app.albums

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import app.ui.AlbumDetailSheet
import app.ui.AlbumTile
import com.solvitec.tv.core.data.db.SourceEntity
import com.solvitec.tv.core.audio.model.AudioTrack
import app.ui.LibraryScreen
import app.ui.MetricRow
import app.ui.PillButton
import app.ui.GradientCard
import app.ui.runWith
import com.solvitec.tv.core.data.db.AlbumSummary

object AlbumViews {
    /** The album tile (AlbumTile). */
    @JvmStatic
    fun albumInfoRow(
        album: AlbumSummary,
        showSourceType: Boolean,
        accentColor: Long,
        onFocused: () -> Unit,
        onClick: () -> Unit,
        composer: Composer,
        changed: Int,
    ) = AlbumTile(album, showSourceType, accentColor, onFocused, onClick, composer, changed)

    /** A gradient card (GradientCard); default marks the modifier and height left at their defaults. */
    @JvmStatic
    fun sourceBadge(
        title: String,
        subtitle: String,
        gradientColors: List<Color>,
        accentColor: Long,
        onClick: () -> Unit,
        modifier: Modifier?,
        height: Float,
        composer: Composer,
        changed: Int,
        default: Int,
    ) = GradientCard(title, subtitle, gradientColors, accentColor, onClick, modifier, height, composer, changed, default)

    /** The library screen (LibraryScreen). */
    @JvmStatic
    fun libraryScreen(
        albums: List<AlbumSummary>,
        sources: List<SourceEntity>,
        isSyncing: Boolean,
        statusSummary: String,
        isLoadingSelectedAlbumTracks: Boolean,
        selectedAlbum: AlbumSummary?,
        selectedAlbumTracks: List<AudioTrack>,
        accentColor: Long,
        onSelectSourceFilter: (Int) -> Unit,
        onContinueListening: () -> Unit,
        onRandomWalk: () -> Unit,
        onAlbumFocused: (AlbumSummary) -> Unit,
        onAlbumClick: (AlbumSummary) -> Unit,
        onCloseAlbumDetail: () -> Unit,
        onPlayAlbumTracks: (AlbumSummary, AudioTrack) -> Unit,
        onTopCapsuleVisibilityChange: (Boolean) -> Unit,
        focusRequester: FocusRequester,
        composer: Composer,
        @Suppress("UNUSED_PARAMETER") changed: Int,
        @Suppress("UNUSED_PARAMETER") changed1: Int,
    ) = runWith(composer) {
        // Arguments go by position, and several neighbours share a type. isSyncing and
        // isLoadingSelectedAlbumTracks are both Boolean, and onContinueListening, onRandomWalk and
        // onCloseAlbumDetail are all () -> Unit. A reordering in LibraryScreen's parameter list
        // would therefore still compile but wire the wrong flag or callback. Both changed masks
        // stop here; only the composer reaches runWith.
        LibraryScreen(
            albums, sources, isSyncing, statusSummary, isLoadingSelectedAlbumTracks, selectedAlbum, selectedAlbumTracks,
            Color(accentColor.toULong()), onSelectSourceFilter, onContinueListening, onRandomWalk, onAlbumFocused,
            onAlbumClick, onCloseAlbumDetail, onPlayAlbumTracks, onTopCapsuleVisibilityChange, focusRequester,
        )
    }

    /** The album sheet (AlbumDetailSheet); onPlay takes the played track's index. */
    @JvmStatic
    fun albumDetailSheet(
        album: AlbumSummary,
        tracks: List<Any?>,
        accentColor: Long,
        onPlay: (Any?) -> Unit,
        onClose: () -> Unit,
        composer: Composer,
        changed: Int,
    ) = AlbumDetailSheet(album, tracks, accentColor, onPlay, onClose, composer, changed)

    /** A label over a value (MetricRow). */
    @JvmStatic
    fun metricRow(
        label: String,
        value: String,
        placeholder: String,
        color: Long,
        onClick: () -> Unit,
        composer: Composer,
        @Suppress("UNUSED_PARAMETER") changed: Int,
    ) = runWith(composer) { MetricRow(label, value, placeholder, Color(color.toULong()), onClick) }

    /** A glass pill (PillButton). */
    @JvmStatic
    fun pillButton(
        label: String,
        focused: Boolean,
        color: Long,
        onClick: () -> Unit,
        composer: Composer,
        @Suppress("UNUSED_PARAMETER") changed: Int,
    ) = runWith(composer) { PillButton(label, focused, Color(color.toULong()), onClick) }
}
