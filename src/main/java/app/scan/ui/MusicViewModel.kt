/*
 * Holds screen-level state over the library repository, player, session preferences, cover cache,
 * web server, update installer and telemetry queue, and exposes their flows to the UI. The Action
 * classes take this view model, reach those collaborators through its public properties and write
 * results back into its mutable state flows. Creating it launches a cache size measurement, so
 * cacheSizeFlow moves from 0.0 to the measured value shortly afterwards.
 */
package app.scan.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.util.UnstableApi
import app.audio.player.PlayerController
import app.cover.cache.CoverCache
import app.prefs.SessionManager
import app.prefs.UserSettings
import app.repository.LibraryRepository
import app.update.UpdateInstaller
import app.webserver.RemoteServer
import app.telemetry.TelemetryQueue
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@UnstableApi
class MusicViewModel(
    val repository: LibraryRepository,
    val playbackEngine: PlayerController,
    val preferences: SessionManager,
    val coverCacheManager: CoverCache,
    val webServer: RemoteServer,
    val updateManager: UpdateInstaller,
    val telemetry: TelemetryQueue,
) : ViewModel() {

    /**
     * The flow stays active while it is collected and for 5 seconds after the last collector
     * leaves, so short gaps in collection do not restart the upstream; UserSettings() is the value
     * seen before the first emission.
     */
    val settingsState: StateFlow<UserSettings> = run {
        val settingsFlow = preferences.repository
        val scope = viewModelScope
        settingsFlow.stateIn(scope, SharingStarted.WhileSubscribed(5000L), UserSettings())
    }

    /**
     * Shares sources the same way, starting from an empty list until the repository emits.
     */
    val sourcesState = run {
        repository.sources.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyList())
    }

    val sourceFlow = repository.syncManager.syncState

    val serverStatusFlow = webServer.tokenUrlFlow

    val serverPortFlow = webServer.ipAddressFlow

    val serverEnabledFlow = webServer.serverUrlFlow

    val updateFlow = repository.refreshSignals

    val updateProgressFlow = updateManager.stateHolder

    /**
     * LoadCacheSizeAction writes this value; the UI gets the read-only view below.
     */
    val cacheSizeState: MutableStateFlow<Float> = MutableStateFlow(0.0f)

    val cacheSizeFlow: StateFlow<Float> = cacheSizeState.asStateFlow()

    val cacheClearState: MutableStateFlow<String?> = MutableStateFlow(null)

    val cacheClearFlow: StateFlow<String?> = cacheClearState.asStateFlow()

    val autoScanState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val autoScanFlow: StateFlow<Boolean> = autoScanState.asStateFlow()

    init {
        viewModelScope.launch {
            LoadCacheSizeAction(this@MusicViewModel).invoke()
        }
    }

    /**
     * Launches AddLocalSourceAction in viewModelScope, so the work is cancelled if the view model
     * is cleared; onStarted runs on that coroutine after the source is saved.
     */
    fun startWebServer(onStarted: () -> Unit) {
        viewModelScope.launch {
            AddLocalSourceAction(this@MusicViewModel, onStarted).invoke()
        }
    }
}
