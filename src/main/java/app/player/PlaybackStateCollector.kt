/*
 * Collects flow values for the player and acts by kind: kind 0 saves paused states that have a
 * track, kind 1 toggles immersive mode, and any other kind treats each value as a
 * track change that resets lyrics and palette.
 */
package app.player

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewModelScope
import app.ui.aura.Palette
import com.solvitec.tv.core.audio.model.PlaybackState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class PlaybackStateCollector(
    private val viewModel: PlayerViewModel,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as PlaybackState
                if (!state.isPlaying && state.currentTrack != null) {
                    viewModel.preferences.savePlaybackState(state)
                }
            }

            1 -> {
                // An emission leaves immersive mode when it is on; otherwise it turns it on, but
                // only while the panel is closed.
                if (viewModel.immersive.value) {
                    viewModel.exitImmersive()
                } else if (!viewModel.panelOpen.value) {
                    viewModel.immersive.value = true
                }
            }

            else -> {
                handleState(value as PlaybackState)
            }
        }
    }

    private suspend fun handleState(state: PlaybackState) {
        // The old lyric load is cancelled and lyrics emptied before the track check, so a state
        // without a track still leaves no lyrics.
        viewModel.lyricsJob?.cancel()
        viewModel.lyrics.value = emptyList()

        val track = state.currentTrack ?: return
        val fallback = Palette(
            primary = Color(track.fallbackPrimaryColor),
            secondary = Color(track.fallbackSecondaryColor),
            accent = Color(track.fallbackAccentColor),
        )
        viewModel.paletteState.value = fallback

        // The job is stored so the next state change can cancel it at the start of handleState.
        viewModel.lyricsJob = viewModel.viewModelScope.launch {
            TrackLyricsFetcher(viewModel, track).fetch()
        }
        val trackId = track.id
        viewModel.repository.recordPlayback(trackId)
        viewModel.preferences.savePlaybackState(state)
    }
}
