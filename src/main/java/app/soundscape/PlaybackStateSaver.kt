/*
 * Writes the PlaybackState fixed at construction into the activity's preferences when run is
 * called.
 */
package app.soundscape

import com.solvitec.tv.MainActivity
import com.solvitec.tv.core.audio.model.PlaybackState

class PlaybackStateSaver(
    private val activity: MainActivity,
    private val playbackState: PlaybackState,
) {
    suspend fun run() {
        val preferences = activity.preferenceRepository
        preferences.savePlaybackState(playbackState)
    }
}
