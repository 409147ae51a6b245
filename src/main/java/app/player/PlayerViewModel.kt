/*
 * Gathers the player's state flows and the UI state for the player screen, and starts the
 * background collectors and the sleep timer for as long as the view model lives. The job classes
 * in this package read and write its public flows directly. The sleep timer is a single
 * cancellable job. Scheduling it cancels any earlier timer. Tab selection turns it off, and
 * clearing transient state or dismissing the finished notice turns it back on.
 */
package app.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.util.UnstableApi
import app.audio.player.PlayerController
import app.lyrics.LyricLine
import app.lyrics.LyricSearchState
import app.prefs.PlayerSettings
import app.prefs.SessionManager
import app.repository.LibraryRepository
import app.webserver.RemoteServer
import com.solvitec.tv.core.audio.model.AudioTrack
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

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
     * Until the first subscriber arrives this holds the default PlayerSettings(), and sharing
     * stops 5 s after the last subscriber leaves.
     */
    val settings = preferences.settings.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), PlayerSettings())
    val lyrics = MutableStateFlow<List<LyricLine>>(emptyList())
    val lyricsState = lyrics.asStateFlow()

    // Index of the lyric line at the current playback position, -1 until known.
    val currentLyricIndex = combine(lyrics, playbackState, settings) { lines, state, prefs ->
        val at = state.positionMs + prefs.lyricOffsetMs
        // Example: with lines at 0, 5000 and 9000 ms, a position of 6000 and an offset of -500
        // give 5500, which yields index 1. A position before the first line gives -1.
        lines.indexOfLast { it.timeMs <= at }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), -1)
    val lyricSearch = MutableStateFlow(LyricSearchState())
    val lyricSearchState = lyricSearch.asStateFlow()
    /**
     * Each mutable flow here is written by the job classes, and its State twin exposes the same
     * value read-only. While sleepTimerActive is true, no timer is scheduled and a running timer
     * does not set finished.
     */
    val sleepTimerActive = MutableStateFlow(false)
    val sleepTimerActiveState = sleepTimerActive.asStateFlow()
    val sleepTimerFinished = MutableStateFlow(false)
    val sleepTimerFinishedState = sleepTimerFinished.asStateFlow()
    val selectedTab = MutableStateFlow(PanelTab.QUEUE)
    val selectedTabState = selectedTab.asStateFlow()
    val selectedTrack = MutableStateFlow<AudioTrack?>(null)
    val selectedTrackState = selectedTrack.asStateFlow()
    val transientMessage = MutableStateFlow<String?>(null)
    val transientMessageState = transientMessage.asStateFlow()
    /**
     * Holds at most one pending timer, because scheduleSleepTimer cancels the previous one before
     * launching.
     */
    private var sleepTimerJob: Job? = null
    var lyricsJob: Job? = null
    var lyricSearchJob: Job? = null

    init {
        viewModelScope.launch { ProgressCollector(this@PlayerViewModel).run() }
        viewModelScope.launch { PlaybackObserverJob(this@PlayerViewModel).run() }
        // The poller gets the launched coroutine's own scope, so its loop stops when
        // viewModelScope is cancelled.
        viewModelScope.launch { PlaybackPoller(this@PlayerViewModel).run(this) }
        viewModelScope.launch { StateCollector(this@PlayerViewModel).run() }
        // At this point settings usually has no subscriber yet, so the delay comes from the
        // default PlayerSettings().
        scheduleSleepTimer()
    }

    /**
     * Called when the player screen is disposed. It re-enables the timer and reschedules it.
     */
    fun clearTransientState() {
        sleepTimerActive.value = false
        transientMessage.value = null
        scheduleSleepTimer()
    }

    /**
     * Hides the finished notice and starts a fresh countdown.
     */
    fun dismissSleepTimerFinished() {
        sleepTimerFinished.value = false
        scheduleSleepTimer()
    }

    /**
     * Switching tabs switches the timer off: the flag blocks rescheduling until
     * clearTransientState resets it.
     */
    fun selectTab(tab: PanelTab) {
        selectedTab.value = tab
        sleepTimerActive.value = true
        sleepTimerFinished.value = false
        sleepTimerJob?.cancel()
    }

    fun savePlaybackState() {
        // The state is read here, before launching, so the saved snapshot is the one from the
        // moment of the call.
        val state = playbackState.value
        if (state.currentTrack != null) {
            viewModelScope.launch { TrackStateSaver(this@PlayerViewModel, state).run() }
        }
    }

    private fun scheduleSleepTimer() {
        sleepTimerJob?.cancel()
        if (sleepTimerActive.value) return
        // Configured delay, clamped to 12..60 seconds.
        val delayMs = settings.value.sleepTimerSeconds.coerceIn(12, 60) * 1000L
        // Example: sleepTimerSeconds of 5 gives 12000 ms, and 90 gives 60000 ms.
        sleepTimerJob = viewModelScope.launch {
            SleepTimerJob(delayMs, this@PlayerViewModel).run()
        }
    }
}
