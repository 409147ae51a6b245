/*
 * After a 250 ms pause, loads the persisted queue into the engine without starting playback. It
 * stops early if nothing was saved or a track is already current.
 */
package app.soundscape

import com.solvitec.tv.MainActivity
import kotlinx.coroutines.delay

class PlaybackRestoreJob(
    private val activity: MainActivity,
) {
    suspend fun run() {
        delay(250)
        // The pair holds the track list first and, second, a pair of start index and position in
        // milliseconds.
        val persistedQueue = activity.libraryRepository.getCurrentQueue() ?: return
        val engine = activity.playbackEngine
        if (engine.readOnlyPlaybackState.value.currentTrack != null) return
        engine.loadTracks(
            tracks = persistedQueue.first,
            startIndex = persistedQueue.second.first,
            startPositionMs = persistedQueue.second.second,
            playWhenReady = false,
        )
    }
}
