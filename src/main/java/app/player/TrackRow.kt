/*
 * The row trackListContent (ScreenCallbacks.kt) draws for each track: title and artist, marked while it
 * is the selection. Focus moving onto a row selects it; OK plays the track.
 */
package app.player

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.favorites.LibraryViewModel
import app.ui.theme.AppColors
import app.ui.theme.LocalAuraTypography
import app.ui.tvFocusHighlight
import com.solvitec.tv.core.audio.model.AudioTrack

/**
 * Reading selection.value here makes the row recompose whenever the shared selection changes, so
 * the background alpha follows focus across rows.
 */
@Composable
internal fun TrackRow(track: AudioTrack, viewModel: LibraryViewModel, selection: MutableState<AudioTrack?>) {
    val typography = LocalAuraTypography.current
    // Compared with ==, so any track equal to the selection counts as selected; a null selection
    // marks no row.
    val selected = selection.value == track
    // Clip comes before background, so the tint is rounded; clickable comes before padding, so the
    // padded area also plays. A click replaces the queue with this single track, starting at index
    // 0 and position 0.
    Column(
        Modifier
            .fillMaxWidth()
            .tvFocusHighlight(AppColors.accent, 1.03f, 12.dp, onFocused = { selection.value = track })
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White.copy(alpha = if (selected) 0.16f else 0.06f))
            .clickable { viewModel.player.loadTracks(listOf(track), 0, 0L, playWhenReady = true) }
            .padding(horizontal = 16.dp, vertical = 10.dp),
    ) {
        // One line with ellipsis keeps every row the same height.
        Text(track.title, maxLines = 1, overflow = TextOverflow.Ellipsis, style = typography.body)
        Text(track.artist, maxLines = 1, overflow = TextOverflow.Ellipsis, style = typography.secondary)
    }
}
