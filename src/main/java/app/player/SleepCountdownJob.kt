/*
 * Waits the given minutes, then pauses playback and clears the remaining time; cancelling during
 * the delay skips both.
 */
package app.player

import kotlinx.coroutines.delay

internal class SleepCountdownJob(
    private val minutes: Int,
    private val viewModel: PlayerViewModel,
) {
    suspend fun run() {
        delay(minutes * 60_000L)
        viewModel.playbackEngine.getPlayer().pause()
        viewModel.sleepTimerRemaining.value = null
    }
}
