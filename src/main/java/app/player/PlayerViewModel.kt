/*
 * Gathers the player's state flows and the UI state for the player screen, and starts the
 * background collectors and the immersive timer for as long as the view model lives. The job
 * classes in this package read and write its public flows directly. The immersive timer is a single
 * cancellable job. Scheduling it cancels any earlier timer. Tab selection turns it off, and
 * clearing transient state or leaving immersive mode turns it back on.
 */
package app.player

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.util.UnstableApi
import app.audio.AcousticPreset
import app.audio.player.PlayerController
import com.solvitec.tv.core.audio.model.LyricLine
import app.lyrics.LyricSearchState
import app.prefs.UserSettings
import app.prefs.SessionManager
import app.repository.LibraryRepository
import app.ui.aura.Palette
import app.webserver.RemoteServer
import com.solvitec.tv.core.audio.model.AudioTrack
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@UnstableApi
class PlayerViewModel(
    val playbackEngine: PlayerController,
    val repository: LibraryRepository,
    val preferences: SessionManager,
    val webServer: RemoteServer,
) : ViewModel() {
    val playbackState = playbackEngine.playbackState
    val position = playbackEngine.positionTracker.position
    val serverStatus = webServer.status
    /**
     * Until the first subscriber arrives this holds the default UserSettings(), and sharing
     * stops 5 s after the last subscriber leaves.
     */
    val settings = preferences.settings.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), UserSettings())
    val lyrics = MutableStateFlow<List<LyricLine>>(emptyList())
    val lyricsState = lyrics.asStateFlow()

    // Index of the lyric line at the current playback position, -1 until known.
    val currentLyricIndex = combine(lyrics, playbackState, settings) { lines, state, prefs ->
        val at = state.positionMs + prefs.lyricOffsetMs
        // Example: with lines at 0, 5000 and 9000 ms, a position of 6000 and an offset of -500
        // give 5500, which yields index 1. A position before the first line gives -1.
        lines.indexOfLast { it.timestampMs <= at }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), -1)
    val lyricSearch = MutableStateFlow(LyricSearchState())
    val lyricSearchState = lyricSearch.asStateFlow()
    /**
     * Each mutable flow here is written by the job classes, and its State twin exposes the same
     * value read-only. While panelOpen is true, no timer is scheduled and a running timer
     * does not turn immersive mode on.
     */
    val panelOpen = MutableStateFlow(false)
    val panelOpenState = panelOpen.asStateFlow()
    val immersive = MutableStateFlow(false)
    val immersiveState = immersive.asStateFlow()
    val selectedTab = MutableStateFlow(PanelTab.Queue)
    val selectedTabState = selectedTab.asStateFlow()
    val selectedTrack = MutableStateFlow<AudioTrack?>(null)
    val selectedTrackState = selectedTrack.asStateFlow()
    val transientMessage = MutableStateFlow<String?>(null)
    val transientMessageState = transientMessage.asStateFlow()
    /**
     * Holds at most one pending timer, because scheduleImmersiveTimer cancels the previous one
     * before launching.
     */
    private var immersiveTimerJob: Job? = null
    var lyricsJob: Job? = null
    var lyricSearchJob: Job? = null

    /**
     * The colours the player screen is tinted with: the default track colours until a track
     * change sets its fallback colours, then the ones drawn from its cover (extractPalette).
     */
    val paletteState = MutableStateFlow(Palette(Color(0xFF2B4C7E), Color(0xFF4A2C5A), Color(0xFF1F6E6C)))

    /**
     * The sleep timer chosen in the side panel, 15, 30 or 60 minutes, or null when it is off.
     * Playback pauses when it runs out (SleepCountdownJob), which sets it back to null.
     */
    val sleepTimerRemaining = MutableStateFlow<Int?>(null)
    var sleepCountdownJob: Job? = null

    init {
        viewModelScope.launch { TrackChangeCollector(this@PlayerViewModel).run() }
        viewModelScope.launch { PlaybackObserverJob(this@PlayerViewModel).run() }
        // The poller gets the launched coroutine's own scope, so its loop stops when
        // viewModelScope is cancelled.
        viewModelScope.launch { PlaybackPoller(this@PlayerViewModel).run(this) }
        viewModelScope.launch { WebServerEventCollector(this@PlayerViewModel).run() }
        // At this point settings usually has no subscriber yet, so the delay comes from the
        // default UserSettings().
        scheduleImmersiveTimer()
    }

    /**
     * Called when the player screen is disposed. It re-enables the timer and reschedules it.
     */
    fun clearTransientState() {
        panelOpen.value = false
        transientMessage.value = null
        scheduleImmersiveTimer()
    }

    /**
     * Leaves immersive mode and starts a fresh countdown.
     */
    fun exitImmersive() {
        immersive.value = false
        scheduleImmersiveTimer()
    }

    /**
     * Switching tabs switches the timer off: the flag blocks rescheduling until
     * clearTransientState resets it.
     */
    fun selectTab(tab: PanelTab) {
        selectedTab.value = tab
        panelOpen.value = true
        immersive.value = false
        immersiveTimerJob?.cancel()
    }

    fun savePlaybackState() {
        // The state is read here, before launching, so the saved snapshot is the one from the
        // moment of the call.
        val state = playbackState.value
        if (state.currentTrack != null) {
            viewModelScope.launch { TrackStateSaver(this@PlayerViewModel, state).run() }
        }
    }

    /** Stores the favourite flag of [track] (the control bar has already shown it). */
    suspend fun saveFavorite(track: AudioTrack, favorite: Boolean) {
        FavoriteToggleJob(this, track, favorite).run()
    }

    /**
     * Saves the current queue as a playlist named after the moment, e.g. "客厅歌单 · 03-14 21:05",
     * and shows a confirmation; an empty queue saves nothing.
     */
    fun saveCurrentQueueAsPlaylist() {
        val queue = playbackState.value.queue
        if (queue.isEmpty()) return
        val name = "客厅歌单 · ${SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date())}"
        viewModelScope.launch { SavePlaylistJob(this@PlayerViewModel, name, queue).run() }
    }

    /** A focused preset is heard at once, and not stored. */
    fun previewAcousticPreset(preset: AcousticPreset) {
        playbackEngine.setPreset(preset)
    }

    /** OK on a preset keeps it: it is applied and stored as the setting. */
    fun lockAcousticPreset(preset: AcousticPreset) {
        playbackEngine.setPreset(preset)
        viewModelScope.launch { SaveAcousticPresetJob(this@PlayerViewModel, preset).run() }
    }

    /**
     * Steps the sleep timer off -> 15 -> 30 -> 60 -> off minutes; each step starts a fresh
     * countdown in place of the running one.
     */
    fun cycleSleepTimer() {
        val minutes = when (sleepTimerRemaining.value) {
            null -> 15
            15 -> 30
            30 -> 60
            else -> null
        }
        sleepTimerRemaining.value = minutes
        sleepCountdownJob?.cancel()
        if (minutes != null) {
            sleepCountdownJob = viewModelScope.launch { SleepCountdownJob(minutes, this@PlayerViewModel).run() }
        }
    }

    /** Steps the immersive timeout 12 -> 15 -> 30 -> 12 seconds and stores it. */
    fun cycleImmersiveTimeout() {
        val next = when (settings.value.immersiveTimeoutSec) {
            12 -> 15
            15 -> 30
            else -> 12
        }
        viewModelScope.launch { SaveImmersiveTimeoutJob(this@PlayerViewModel, next).run() }
        scheduleImmersiveTimer()
    }

    /**
     * Turns the beat glow on or off. The engine glows only outside performance mode, while the
     * stored choice is kept as made.
     */
    fun toggleBeatGlow() {
        val enabled = !settings.value.beatGlowEnabled
        playbackEngine.setGlow(enabled && !settings.value.performanceMode)
        viewModelScope.launch { preferences.setBeatGlow(enabled) }
    }

    fun scheduleImmersiveTimer() {
        immersiveTimerJob?.cancel()
        if (panelOpen.value) return
        // Configured delay, clamped to 12..60 seconds.
        val delayMs = settings.value.immersiveTimeoutSec.coerceIn(12, 60) * 1000L
        // Example: immersiveTimeoutSec of 5 gives 12000 ms, and 90 gives 60000 ms.
        immersiveTimerJob = viewModelScope.launch {
            ImmersiveTimerJob(delayMs, this@PlayerViewModel).run()
        }
    }
}
