/*
 * Keeps the engine's playbackState in step with the ExoPlayer: playing and buffering flags, the
 * current track after every transition (with its ReplayGain), repeat and shuffle as set by any
 * controller, and the position. Failed playback is prepared again up to MAX_RETRIES times, after
 * which the queue moves on to the next item. scheduleAudioFix puts the equalizer and the
 * dynamics limiter on the player's audio session and re-applies the current preset.
 */
package app.audio.player

import android.media.audiofx.DynamicsProcessing
import android.media.audiofx.Equalizer
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.solvitec.tv.core.audio.model.RepeatMode

class PlayerListener(private val controller: PlayerController) : Player.Listener {
    private val handler = Handler(Looper.getMainLooper())

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        controller.playbackState.update { it.copy(isPlaying = isPlaying) }
        if (isPlaying) controller.positionTracker.start() else controller.positionTracker.stop()
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_READY) controller.retryCount = 0
        controller.playbackState.update { it.copy(isBuffering = playbackState == Player.STATE_BUFFERING) }
        controller.positionTracker.sync()
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        val player = controller.getPlayer()
        val index = player.currentMediaItemIndex
        val track = if (mediaItem == null) null else controller.queue.getOrNull(index)
        // Every track gets its own ReplayGain, not only the one a queue starts with.
        controller.applyTrackGain(track)
        controller.playbackState.update {
            it.copy(
                currentTrack = track,
                currentIndex = if (track == null) -1 else index,
                durationMs = track?.durationMs ?: 0L,
            )
        }
        controller.positionTracker.sync()
        if (track != null) controller.events.tryEmit(PlaybackEvent.TrackChanged(track, index))
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int,
    ) {
        controller.positionTracker.sync()
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
        val mode = when (repeatMode) {
            Player.REPEAT_MODE_ONE -> RepeatMode.ONE
            Player.REPEAT_MODE_ALL -> RepeatMode.ALL
            else -> RepeatMode.OFF
        }
        controller.playbackState.update { it.copy(repeatMode = mode) }
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        controller.playbackState.update { it.copy(isShuffleEnabled = shuffleModeEnabled) }
    }

    override fun onPlayerError(error: PlaybackException) {
        val player = controller.getPlayer()
        val retry = controller.retryCount < MAX_RETRIES
        Log.w(TAG, "Playback failed (${error.errorCodeName}), retry=$retry", error)
        controller.events.tryEmit(PlaybackEvent.Error(error.message ?: error.errorCodeName, retry))
        if (retry) {
            controller.retryCount++
            controller.scope.launch {
                delay(RETRY_DELAY_MS * controller.retryCount)
                if (player.playerError != null) player.prepare()
            }
        } else if (player.hasNextMediaItem()) {
            controller.retryCount = 0
            player.seekToNextMediaItem()
            player.prepare()
        }
    }

    /** Called with each new audio session id; the effects are rebuilt on the main thread. */
    fun scheduleAudioFix(audioSessionId: Int) {
        handler.post { attachEffects(audioSessionId) }
    }

    private fun attachEffects(audioSessionId: Int) {
        val effects = controller.acousticEffects
        runCatching { effects.equalizer?.release() }
        runCatching { effects.dynamics?.release() }
        effects.equalizer = null
        effects.dynamics = null
        if (audioSessionId == C.AUDIO_SESSION_ID_UNSET) return
        effects.equalizer = runCatching { Equalizer(0, audioSessionId) }
            .onFailure { Log.w(TAG, "No equalizer on session $audioSessionId: ${it.message}") }
            .getOrNull()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            effects.dynamics = runCatching {
                val config = DynamicsProcessing.Config.Builder(
                    DynamicsProcessing.VARIANT_FAVOR_FREQUENCY_RESOLUTION,
                    2, false, 0, false, 0, false, 0, true,
                ).build()
                DynamicsProcessing(0, audioSessionId, config)
            }.onFailure { Log.w(TAG, "No dynamics processing on session $audioSessionId: ${it.message}") }
                .getOrNull()
        }
        effects.currentPreset?.let(effects::applyPreset)
    }

    private companion object {
        const val TAG = "PlayerListener"
        const val MAX_RETRIES = 2
        const val RETRY_DELAY_MS = 1_000L
    }
}
