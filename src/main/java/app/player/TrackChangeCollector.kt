/*
 * Passes playback state on only when the current track id changes, so updates within the same
 * track are dropped, and hands each change to a PlaybackStateCollector built with argument 2.
 */
package app.player

import kotlinx.coroutines.flow.distinctUntilChangedBy

internal class TrackChangeCollector(
    private val viewModel: PlayerViewModel,
) {
    suspend fun run() {
        viewModel.playbackState
            .distinctUntilChangedBy { state -> state.currentTrack?.id }
            .collect(PlaybackStateCollector(viewModel, 2))
    }
}
