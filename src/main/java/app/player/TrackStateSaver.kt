/*
 * Saves one playback state through the preferences store; the state is captured at construction
 * and is not read again when run.
 */
package app.player

import com.solvitec.tv.core.audio.model.PlaybackState

internal class TrackStateSaver(
    private val viewModel: PlayerViewModel,
    private val state: PlaybackState,
) {
    suspend fun run() {
        viewModel.preferences.savePlaybackState(state)
    }
}
