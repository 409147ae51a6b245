/*
 * Waits the given time, then turns immersive mode on, unless panelOpen became true
 * during the wait.
 */
package app.player

import kotlinx.coroutines.delay

internal class ImmersiveTimerJob(
    private val delayMillis: Long,
    private val viewModel: PlayerViewModel,
) {
    suspend fun run() {
        delay(delayMillis)
        if (!viewModel.panelOpen.value) viewModel.immersive.value = true
    }
}
