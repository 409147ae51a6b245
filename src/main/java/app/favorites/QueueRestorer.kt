/*
 * Resumes playback in one of three ways: it continues a loaded track, else restores the saved
 * queue at its index and position, else requests 50 random tracks. The callback runs only once
 * something is loaded.
 */
package app.favorites

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

suspend fun LibraryViewModel.restoreQueue(callback: StateSetterAction) {
    if (player.playbackState.value.currentTrack != null) {
        player.play()
        callback()
        return
    }
    val saved = repository.getCurrentQueue()
    if (saved != null) {
        val (tracks, queueState) = saved
        val (index, positionMs) = queueState
        player.loadTracks(tracks, index, positionMs, playWhenReady = true)
        callback()
    } else {
        // The random fallback is launched in viewModelScope, so this function returns before it
        // runs. The callback fires later, and never if no tracks come back.
        viewModelScope.launch {
            val tracks = repository.getRandomTracks(50)
            if (tracks.isNotEmpty()) {
                player.loadTracks(tracks, 0, 0L, playWhenReady = true)
                callback()
            }
        }
    }
}
