/*
 * Runs one player command selected by an integer code fixed at construction, so an instance can be
 * handed over as a no-argument callback. Codes 0 and 1 flip shuffle and cycle repeat, writing the
 * new value to both the Media3 player and the engine's mutable state flow. Codes 2 to 4 drive
 * transport, 5 toggles the current track's favorite flag, 6 opens the queue tab, and any other
 * code clears the whole queue.
 */
package app.player

import androidx.lifecycle.viewModelScope
import androidx.media3.common.Player
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.solvitec.tv.core.audio.model.RepeatMode

class PlayerActionHandler(
    private val viewModel: PlayerViewModel,
    private val action: Int,
) : () -> Unit {

    override fun invoke() {
        when (action) {
            0 -> {
                val playbackEngine = viewModel.playbackEngine
                val stateFlow = playbackEngine.playbackState
                // The new shuffle value comes from the state flow rather than the player, and it
                // is then written to both so they match.
                val shuffle = !stateFlow.value.isShuffleEnabled
                playbackEngine.getPlayer().shuffleModeEnabled = shuffle
                stateFlow.update { it.copy(isShuffleEnabled = shuffle) }
            }
            1 -> {
                val playbackEngine = viewModel.playbackEngine
                val stateFlow = playbackEngine.playbackState
                // Cycles OFF -> ALL -> ONE -> OFF
                val repeatMode = when (stateFlow.value.repeatMode) {
                    RepeatMode.OFF -> RepeatMode.ALL
                    RepeatMode.ALL -> RepeatMode.ONE
                    RepeatMode.ONE -> RepeatMode.OFF
                }
                // The engine's RepeatMode is mapped to the Media3 constant before the flow is
                // updated.
                playbackEngine.getPlayer().repeatMode = when (repeatMode) {
                    RepeatMode.OFF -> Player.REPEAT_MODE_OFF
                    RepeatMode.ALL -> Player.REPEAT_MODE_ALL
                    RepeatMode.ONE -> Player.REPEAT_MODE_ONE
                }
                stateFlow.update { it.copy(repeatMode = repeatMode) }
            }
            2 -> viewModel.playbackEngine.skipToPrevious()
            3 -> viewModel.playbackEngine.togglePlayPause()
            4 -> viewModel.playbackEngine.skipToNext()
            5 -> {
                val track = viewModel.playbackState.value.currentTrack
                // With no current track, code 5 does nothing.
                if (track != null) {
                    val isFavorite = !track.isFavorite
                    val playbackEngine = viewModel.playbackEngine
                    val trackId = track.id
                    var queueChanged = false
                    val size = playbackEngine.queue.size
                    // Every queue entry with the same id is rewritten, so repeated copies of a
                    // track all get the new flag. Entries already holding that value are left
                    // alone.
                    for (i in 0 until size) {
                        if (playbackEngine.queue[i].id == trackId && playbackEngine.queue[i].isFavorite != isFavorite) {
                            playbackEngine.queue[i] = playbackEngine.queue[i].copy(isFavorite = isFavorite)
                            queueChanged = true
                        }
                    }
                    // State is replaced only if the queue or the current track changed. toList
                    // publishes a new list rather than the engine's own queue.
                    playbackEngine.playbackState.update { state ->
                        val current = state.currentTrack
                        // The current track is re-read inside update, so the flag is applied only
                        // if that track still has the same id.
                        val updated = if (current != null && current.id == trackId) {
                            current.copy(isFavorite = isFavorite)
                        } else {
                            current
                        }
                        if (queueChanged || updated != current) {
                            state.copy(currentTrack = updated, queue = playbackEngine.queue.toList())
                        } else {
                            state
                        }
                    }
                    // The favorite is saved in viewModelScope after the UI state is updated. The
                    // call passes the track as read before the toggle, together with the new flag.
                    viewModel.viewModelScope.launch {
                        viewModel.saveFavorite(track, isFavorite)
                    }
                }
            }
            6 -> viewModel.selectTab(PanelTab.Queue)
            else -> {
                val playbackEngine = viewModel.playbackEngine
                // The engine's queue, the Media3 items and the state flow are all emptied so they
                // agree. currentIndex -1 marks that nothing is selected.
                playbackEngine.queue.clear()
                playbackEngine.getPlayer().clearMediaItems()
                playbackEngine.playbackState.update {
                    it.copy(
                        currentTrack = null,
                        queue = emptyList(),
                        currentIndex = -1,
                        isPlaying = false,
                        positionMs = 0L,
                        durationMs = 0L,
                    )
                }
            }
        }
    }
}
