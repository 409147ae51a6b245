/*
 * Feeds player.playbackState, passed through S4.m_2.j, to a kind-0 collector that saves paused
 * states.
 */
package app.player

import app.webdav.ValueMapper

internal class PlaybackObserverJob(
    private val player: PlayerViewModel,
) {
    suspend fun run() {
        S4.m_2.j(player.playbackState, ValueMapper(24)).collect(
            PlaybackStateCollector(player, 0),
        )
    }
}
