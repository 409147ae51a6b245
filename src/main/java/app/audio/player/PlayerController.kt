/*
 * Wraps a lazily built ExoPlayer for music playback and feeds it queues of AudioTrack items, with
 * SMB, WebDAV and other URIs read through one routing data source. Commands such as loadTracks,
 * play, skip and seek drive the player and write their effect into the playbackState flow. That
 * flow starts from the system music volume and the ORIGINAL preset. Per-track ReplayGain sets the
 * player volume when a queue starts, while preset and loudness switches go to the equalizer and
 * compressor held here.
 */
package app.audio.player

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.extractor.mp3.Mp3Extractor
import app.audio.CompressorProcessor
import app.audio.acoustic.AcousticEffectController
import app.repository.SourceDaoHolder
import app.smb.SmbDataSource
import app.smb.WebDavDataSource
import com.solvitec.tv.core.audio.model.AudioTrack
import com.solvitec.tv.core.audio.model.PlaybackState
import com.google.common.util.concurrent.ListenableFuture
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import okhttp3.OkHttpClient
import app.audio.AcousticPreset
import com.solvitec.tv.core.audio.model.RepeatMode

class PlayerController(
    val context: Context,
    val okHttpClient: OkHttpClient,
    val credentialProvider: SourceDaoHolder,
) {

    /**
     * The supervisor job keeps one failing child from cancelling the others, and Main.immediate
     * runs work at once when already on the main thread.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    val compressor = CompressorProcessor()
    val acousticEffects = AcousticEffectController().apply { currentPreset = AcousticPreset.ORIGINAL }
    var sessionJob: Job? = null
    var pendingFuture: ListenableFuture<*>? = null

    /**
     * Only applyTrackGain reads this, so a change takes effect on the next track load and leaves
     * the current volume alone.
     */
    var normalizeVolume = true
    /**
     * loadTracks replaces this wholesale with a copy of the caller's list; skipToNext reads only
     * whether it is empty.
     */
    var queue = mutableListOf<AudioTrack>()
    var retryCount = 0
    /**
     * Lazy, so createPlayer runs on the first getPlayer call, after playerListener (declared
     * below) has been initialized.
     */
    private val player = lazy { createPlayer() }

    fun toMediaItem(track: AudioTrack): MediaItem {
        // A null or blank cover string counts as no artwork.
        val artworkTag = track.coverUri?.takeIf { it.isNotBlank() }
        // Each call makes a new random URI under a custom scheme for the artwork, while the real
        // cover string travels in the item's tag, so two items with the same cover get different
        // artwork URIs.
        val artworkUri = artworkTag?.let { Uri.fromParts("lunaglass-artwork", UUID.randomUUID().toString(), null) }

        return MediaItem.Builder()
            .setMediaId(track.id)
            .setUri(Uri.parse(track.streamUri))
            .setTag(artworkTag)
            .setMediaMetadata(
                MediaMetadata.Builder()
                    .setTitle(track.title)
                    .setArtist(track.artist)
                    .setAlbumTitle(track.album)
                    .setArtworkUri(artworkUri)
                    .build(),
            )
            .build()
    }

    val playbackState = MutableStateFlow(
        PlaybackState(
            null,
            emptyList(),
            -1,
            false,
            false,
            0L,
            0L,
            RepeatMode.ALL,
            false,
            acousticPreset = AcousticPreset.ORIGINAL,
            volumePercent = run {
                // The floor of 1 avoids dividing by zero; for example, current 7 of max 15 gives
                // 7/15*100 = 46.67, truncated to 46 percent.
                val maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).coerceAtLeast(1)
                val curVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                (curVol.toFloat() / maxVol * 100).toInt().coerceIn(0, 100)
            },
        ),
    )
    val readOnlyPlaybackState = playbackState.asStateFlow()
    /**
     * Holds up to 8 undelivered events for slow collectors, past which emit suspends and tryEmit
     * fails; with no collectors, events are dropped.
     */
    val events = MutableSharedFlow<PlaybackEvent>(extraBufferCapacity = 8)
    @Suppress("unused")
    val readOnlyEvents = events.asSharedFlow()


    val playerListener = PlayerListener(this)
    val positionTracker = PositionTracker(this)

    fun getPlayer(): ExoPlayer = player.value

    fun pause() {
        getPlayer().pause()
    }

    /** Stops playback and releases the decoders; the queue stays, and play() prepares it again. */
    fun stop() {
        getPlayer().stop()
        playbackState.update { it.copy(isPlaying = false, isBuffering = false) }
    }

    /** Jumps to the start of queue item [index] and plays it; other indices are ignored. */
    fun skipTo(index: Int) {
        if (index !in queue.indices) return
        getPlayer().seekTo(index, 0L)
        play()
    }

    /** Empties the queue, the player's items and the state; currentIndex -1 means nothing is selected. */
    fun clearQueue() {
        queue.clear()
        getPlayer().clearMediaItems()
        playbackState.update {
            it.copy(currentTrack = null, queue = emptyList(), currentIndex = -1, isPlaying = false, positionMs = 0L, durationMs = 0L)
        }
    }

    fun setRepeatMode(mode: RepeatMode) {
        getPlayer().repeatMode = when (mode) {
            RepeatMode.OFF -> Player.REPEAT_MODE_OFF
            RepeatMode.ALL -> Player.REPEAT_MODE_ALL
            RepeatMode.ONE -> Player.REPEAT_MODE_ONE
        }
    }

    fun setShuffleEnabled(enabled: Boolean) {
        getPlayer().shuffleModeEnabled = enabled
    }

    /** The beat glow follows the audio level that the compressor measures; off resets the meter. */
    fun setGlow(enabled: Boolean) {
        compressor.meteringEnabled = enabled
        if (!enabled) compressor.volumeState.value = 0f
    }





    // Turns the track's ReplayGain (dB, clamped to -12..6) into a linear player volume.
    fun applyTrackGain(track: AudioTrack?) {
        val trackGainDb = track?.replayGainTrackDb
        val linearVolume = if (normalizeVolume && trackGainDb != null) {
            // Example: -6 dB gives 10^(-6/20) ≈ 0.50, while +6 dB gives about 2.0, which is capped
            // to 1, so a positive gain never raises the volume above full.
            Math.pow(10.0, trackGainDb.coerceIn(-12f, 6f) / 20.0).toFloat()
                .coerceIn(0.15f, 1f)
        } else {
            // Full volume is used when normalization is off, the track is null or it has no
            // ReplayGain value.
            1f
        }
        getPlayer().volume = linearVolume
    }

    fun loadTracks(tracks: List<AudioTrack>, startIndex: Int, startPositionMs: Long, playWhenReady: Boolean = false) {
        // An empty list leaves the current queue, player items and state untouched.
        if (tracks.isEmpty()) return
        // Example: startIndex 10 with three tracks starts at index 2, and -1 starts at 0.
        val normalizedStart = startIndex.coerceIn(0, tracks.lastIndex)
        retryCount = 0
        queue = tracks.toMutableList()

        val mediaItems = tracks.map(::toMediaItem)
        // The start index and position are set together with the items before prepare, so loading
        // begins at the chosen track.
        getPlayer().setMediaItems(mediaItems, normalizedStart, startPositionMs)
        getPlayer().prepare()
        getPlayer().playWhenReady = playWhenReady

        val startTrack = tracks[normalizedStart]
        // Gain is set here only for the start track; this method does not handle later track
        // changes.
        applyTrackGain(startTrack)

        // State is filled from the track's own metadata without waiting for the player, so
        // durationMs is the stored value even before the media is parsed.
        playbackState.update {
            it.copy(
                currentTrack = startTrack,
                queue = tracks.toList(),
                currentIndex = normalizedStart,
                positionMs = startPositionMs,
                durationMs = startTrack.durationMs,
            )
        }

    }

    fun togglePlayPause() {
        // isPlaying is false while buffering, so a press during buffering calls play rather than
        // pause.
        if (getPlayer().isPlaying) {
            getPlayer().pause()
        } else {
            play()
        }
    }

    fun play() {
        // After an error the player has to be prepared again before play can resume, and the retry
        // counter restarts along with it.
        if (getPlayer().playerError != null) {
            retryCount = 0
            getPlayer().prepare()
        }
        // After stop() the player is idle with its items still set.
        if (getPlayer().playbackState == Player.STATE_IDLE && getPlayer().mediaItemCount > 0) getPlayer().prepare()
        getPlayer().play()
    }

    fun skipToNext() {
        // When the player reports no next item but a queue is loaded, playback jumps to the first
        // item at position zero.
        if (getPlayer().hasNextMediaItem()) {
            getPlayer().seekToNextMediaItem()
        } else if (queue.isNotEmpty()) {
            getPlayer().seekTo(0, 0)
        }
    }

    fun skipToPrevious() {
        // Past 3.5 s the current track restarts; before that it moves to the previous item, or
        // does nothing if there is none.
        if (getPlayer().currentPosition > PREVIOUS_RESTART_THRESHOLD_MS) {
            getPlayer().seekTo(0)
        } else if (getPlayer().hasPreviousMediaItem()) {
            getPlayer().seekToPreviousMediaItem()
        }
    }

    fun seekTo(positionMs: Long) {
        // coerceAtLeast(0) keeps the range valid when the duration is negative; with a duration of
        // 0 every seek lands at 0, so seekTo(5000) becomes 0.
        val clamped = positionMs.coerceIn(0, playbackState.value.durationMs.coerceAtLeast(0))
        getPlayer().seekTo(clamped)
        playbackState.update { it.copy(positionMs = clamped) }
    }

    fun setPreset(preset: AcousticPreset) {
        // The equalizer applies the preset first, and the state flow only mirrors the choice.
        acousticEffects.applyPreset(preset)
        playbackState.update { it.copy(acousticPreset = preset) }
    }

    fun setLoudnessEnabled(enabled: Boolean) {
        compressor.enabled = enabled
        // Disabling zeroes the envelope follower and volume meter so that a later enable starts
        // from rest, not from stale gain; enabling leaves them unchanged.
        if (!enabled) {
            compressor.envelopeState.apply {
                level = 0f
                envelope = 0f
                gainReduction = 0f
                smoothedGain = 0f
                peakHold = 0f
            }
            compressor.volumeState.value = 0f
        }
    }

    private fun createPlayer(): ExoPlayer {
        // A new SMB source is built for each open, looking up credentials by type, with direct
        // streaming turned off.
        val smbSources: () -> DataSource = {
            SmbDataSource(credentialProvider)
        }
        val webdavSources: () -> DataSource = { WebDavDataSource(okHttpClient, credentialProvider) }

        // Each createDataSource call gets its own RoutingDataSource and its own default factory,
        // which uses OkHttp for HTTP URIs.
        val routingFactory = DataSource.Factory {
            RoutingDataSource(
                factory = DefaultDataSource.Factory(context, OkHttpDataSource.Factory(okHttpClient)),
                smbSourceProvider = smbSources,
                webdavSourceProvider = webdavSources,
            )
        }

        // Constant-bitrate seeking lets files without a seek table still seek by estimated byte
        // offset, and the MP3 flags add index seeking as well.
        val mediaSourceFactory = ProgressiveMediaSource.Factory(
            routingFactory,
            DefaultExtractorsFactory()
                .setConstantBitrateSeekingAlwaysEnabled(true)
                .setMp3ExtractorFlags(
                    Mp3Extractor.FLAG_ENABLE_CONSTANT_BITRATE_SEEKING or
                        Mp3Extractor.FLAG_ENABLE_INDEX_SEEKING,
                ),
        )
        val renderersFactory = AudioRenderersFactory(context, compressor)

        // The true flag lets the player manage audio focus, and noisy handling pauses output when
        // audio becomes noisy, such as headphones being unplugged.
        return ExoPlayer.Builder(context, renderersFactory)
            .setMediaSourceFactory(mediaSourceFactory)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                    .setUsage(C.USAGE_MEDIA)
                    .build(),
                true,
            )
            .setHandleAudioBecomingNoisy(true)
            .build()
            .apply {
                addListener(playerListener)
                // The session id is fixed when the player is built, so the effects attach now.
                playerListener.scheduleAudioFix(audioSessionId)
                // This matches the RepeatMode.ALL in the initial state.
                repeatMode = Player.REPEAT_MODE_ALL
                addAnalyticsListener(object : AnalyticsListener {
                    // Every new audio session id is passed on to playerListener.
                    override fun onAudioSessionIdChanged(eventTime: AnalyticsListener.EventTime, audioSessionId: Int) {
                        playerListener.scheduleAudioFix(audioSessionId)
                    }
                })
            }
    }

    companion object {
        private const val PREVIOUS_RESTART_THRESHOLD_MS = 3_500L
    }
}
