/*
 * Publishes the playback position: every TICK_MS while the player plays, and once on each pause,
 * seek or track change. The value goes to [position] and to the engine's playbackState, where the
 * web remote, the lyrics and the saved session read it.
 */
package app.audio.player

import androidx.media3.common.C
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class PositionTracker(private val controller: PlayerController) {
    private val mutablePosition = MutableStateFlow(0L)
    val position: StateFlow<Long> = mutablePosition.asStateFlow()
    private var job: Job? = null

    fun start() {
        if (job?.isActive == true) return
        job = controller.scope.launch {
            while (isActive) {
                sync()
                delay(TICK_MS)
            }
        }
    }

    fun stop() {
        job?.cancel()
        job = null
        sync()
    }

    /** Reads position and, once the media is parsed, duration from the player. */
    fun sync() {
        val player = controller.getPlayer()
        val positionMs = player.currentPosition.coerceAtLeast(0L)
        val durationMs = player.duration
        mutablePosition.value = positionMs
        controller.playbackState.update {
            it.copy(
                positionMs = positionMs,
                durationMs = if (durationMs != C.TIME_UNSET && player.currentMediaItem != null) durationMs else it.durationMs,
            )
        }
    }

    private companion object {
        const val TICK_MS = 250L
    }
}
