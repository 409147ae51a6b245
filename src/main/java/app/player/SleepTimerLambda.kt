/*
 * Waits the given minutes, then pauses playback and clears the remaining time; cancelling during
 * the delay skips both.
 */
package app.player

import kotlinx.coroutines.delay

internal class SleepTimerLambda(
    private val minutes: Int,
    private val player: PlayerViewModel,
) {
    suspend fun invoke() {
        delay(minutes * 60_000L)
        player.playbackEngine.getPlayer().pause()
        player.sleepTimerRemaining.value = null
    }
}
