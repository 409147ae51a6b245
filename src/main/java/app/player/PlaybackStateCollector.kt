/*
 * Collects flow values for the player and acts by kind: kind 0 saves paused states that have a
 * track, kind 1 toggles the sleep timer's finished flag, and any other kind treats each value as a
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
    private val player: PlayerViewModel,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as PlaybackState
                if (!state.isPlaying && state.currentTrack != null) {
                    player.preferences.savePlaybackState(state)
                }
            }

            1 -> {
                // An emission clears a finished flag that is already set; otherwise it raises the
                // flag, but only when no timer is active.
                if (player.sleepTimerFinished.value as Boolean) {
                    player.dismissSleepTimerFinished()
                } else if (!(player.sleepTimerActive.value as Boolean)) {
                    player.sleepTimerFinished.value = true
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
        player.lyricsJob?.cancel()
        player.lyrics.value = emptyList()

        val track = state.currentTrack ?: return
        val fallback = Palette(
            primary = Color(track.fallbackPrimaryColor),
            secondary = Color(track.fallbackSecondaryColor),
            tertiary = Color(track.fallbackAccentColor),
        )
        player.paletteState.value = fallback

        // The job is stored so the next state change can cancel it at the start of handleState.
        player.lyricsJob = player.viewModelScope.launch {
            TrackLyricsFetcher(player, track).fetch()
        }
        val trackId = track.trackId
        player.repository.recordPlayback(trackId)
        player.preferences.savePlaybackState(state)
    }
}
