/*
 * Feeds viewModel.playbackState through distinctUntilChangedBy to a kind-0 collector that saves paused
 * states.
 */
package app.player

import app.webdav.PlaybackKeySelector
import kotlinx.coroutines.flow.distinctUntilChangedBy

internal class PlaybackObserverJob(
    private val viewModel: PlayerViewModel,
) {
    suspend fun run() {
        viewModel.playbackState.distinctUntilChangedBy(PlaybackKeySelector(24)).collect(
            PlaybackStateCollector(viewModel, 0),
        )
    }
}
