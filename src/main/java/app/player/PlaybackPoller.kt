/*
 * Checks the view model's playback state on a fixed interval and saves it through the preferences
 * store, but only while a track is playing.
 */
package app.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class PlaybackPoller(
    private val viewModel: PlayerViewModel,
) {
    // Every 10 s, persists the state while a track is playing.
    suspend fun run(scope: CoroutineScope) {
        while (scope.isActive) {
            // The wait comes before the first check, so nothing is saved in the first 10 s after
            // start.
            delay(10_000L)
            val state = viewModel.playbackState.value
            if (state.isPlaying && state.currentTrack != null) {
                viewModel.preferences.savePlaybackState(state)
            }
        }
    }
}
