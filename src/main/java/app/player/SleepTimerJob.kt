/*
 * Waits the given time, then marks the sleep timer finished, unless sleepTimerActive became true
 * during the wait.
 */
package app.player

import kotlinx.coroutines.delay

internal class SleepTimerJob(
    private val delayMillis: Long,
    private val viewModel: PlayerViewModel,
) {
    suspend fun run() {
        delay(delayMillis)
        if (!viewModel.sleepTimerActive.value) viewModel.sleepTimerFinished.value = true
    }
}
