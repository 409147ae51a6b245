/*
 * Feeds player.playbackState through distinctUntilChangedBy to a kind-0 collector that saves paused
 * states.
 */
package app.player

import app.webdav.PlaybackKeySelector
import kotlinx.coroutines.flow.distinctUntilChangedBy

internal class PlaybackObserverJob(
    private val player: PlayerViewModel,
) {
    suspend fun run() {
        player.playbackState.distinctUntilChangedBy(PlaybackKeySelector(24)).collect(
            PlaybackStateCollector(player, 0),
        )
    }
}
