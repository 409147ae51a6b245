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
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import android.os.Environment
import android.provider.DocumentsContract
import androidx.compose.runtime.mutableStateOf
import app.audio.AcousticPreset
import app.cover.cache.CacheClearAction
import app.update.UpdateState
import com.solvitec.tv.core.audio.model.SourceType
import com.solvitec.tv.core.data.db.SourceEntity
import com.solvitec.tv.core.data.update.UpdateManifest
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@UnstableApi
class SettingsViewModel(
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
        preferences.settings.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), UserSettings())
    }

    /**
     * Shares sources the same way, starting from an empty list until the repository emits.
     */
    val sourcesState = run {
        repository.sources.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyList())
    }

    val scanProgress = repository.syncManager.scanProgress

    val pairingUrlFlow = webServer.pairingUrlFlow

    val ipAddressFlow = webServer.ipAddressFlow

    val serverUrlFlow = webServer.serverUrlFlow

    /** Each saved source asks the home screen to move on to the library. */
    val openLibraryRequests = repository.refreshSignals

    val updateProgressFlow = updateManager.stateHolder

    /**
     * LoadCacheSizeAction writes this value; the UI gets the read-only view below.
     */
    val cacheSizeState: MutableStateFlow<Float> = MutableStateFlow(0.0f)

    val cacheSizeFlow: StateFlow<Float> = cacheSizeState.asStateFlow()

    val statusMessageState: MutableStateFlow<String?> = MutableStateFlow(null)

    val statusMessageFlow: StateFlow<String?> = statusMessageState.asStateFlow()

    val checkingState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val checkingFlow: StateFlow<Boolean> = checkingState.asStateFlow()

    init {
        viewModelScope.launch {
            LoadCacheSizeAction(this@SettingsViewModel).invoke()
        }
    }

    /**
     * Launches AddLocalSourceAction in viewModelScope, so the work is cancelled if the view model
     * is cleared; onStarted runs on that coroutine after the source is saved.
     */
    fun startMediaScan(onStarted: () -> Unit) {
        viewModelScope.launch {
            AddLocalSourceAction(this@SettingsViewModel, onStarted).invoke()
        }
    }

    // --- The names the home and settings screens read, and what their buttons call ---

    /** True while a source is being synced. */
    val isScanning: StateFlow<Boolean> = scanProgress.map { it.isScanning }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), false)

    /** With several sources, album tiles name the source type beside the codec. */
    val showSourceType: StateFlow<Boolean> = sourcesState.map { it.size > 1 }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), false)

    /** Covers are kept at full quality unless performance mode is on. */
    val highQualityCovers: StateFlow<Boolean> = settingsState.map { !it.performanceMode }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), true)

    /** True while a listening session is saved, which the next start resumes. */
    val autoResume: StateFlow<Boolean> = settingsState.map { it.lastTrackId != null }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), false)

    /** When a source last finished syncing (epoch millis), 0 before any sync. */
    val lastScanTime: StateFlow<Long> = sourcesState.map { sources -> sources.maxOfOrNull { it.lastSyncedAt } ?: 0L }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), 0L)

    fun toggleShowDemoTracks() {
        viewModelScope.launch { ToggleSettingAction(this@SettingsViewModel).invoke() }
    }

    /** ReplayGain is applied to the current track at once, and stored. */
    fun toggleReplayGain() {
        val enabled = !settingsState.value.replayGainEnabled
        playbackEngine.normalizeVolume = enabled
        playbackEngine.applyTrackGain(playbackEngine.playbackState.value.currentTrack)
        viewModelScope.launch { SaveReplayGainAction(this@SettingsViewModel, enabled).invoke() }
    }

    /**
     * Gapless on stops the player pausing at the end of each item; the player takes the old
     * value, which is the opposite of the new one.
     */
    fun toggleGapless() {
        val gapless = settingsState.value.gaplessEnabled
        playbackEngine.getPlayer().setPauseAtEndOfMediaItems(gapless)
        viewModelScope.launch { SaveGaplessAction(this@SettingsViewModel, !gapless).invoke() }
    }

    /** Steps the immersive timeout 12 -> 15 -> 30 -> 12 seconds. */
    fun cycleImmersiveTimeout() {
        val next = when (settingsState.value.immersiveTimeoutSec) {
            12 -> 15
            15 -> 30
            else -> 12
        }
        viewModelScope.launch { preferences.setImmersiveTimeout(next) }
    }

    /** The engine glows only outside performance mode; the choice is stored as made. */
    fun toggleBeatGlow() {
        val enabled = !settingsState.value.beatGlowEnabled
        playbackEngine.setGlow(enabled && !settingsState.value.performanceMode)
        viewModelScope.launch { SaveBeatGlowAction(this@SettingsViewModel, enabled).invoke() }
    }

    /** Performance mode on switches the glow off; off brings back the stored glow choice. */
    fun togglePerformanceMode() {
        val performanceMode = settingsState.value.performanceMode
        playbackEngine.setGlow(performanceMode && settingsState.value.beatGlowEnabled)
        viewModelScope.launch { SavePerformanceModeAction(this@SettingsViewModel, !performanceMode).invoke() }
    }

    /** Switching telemetry off also drops the queued events. */
    fun toggleTelemetry() {
        val enabled = !settingsState.value.telemetryEnabled
        viewModelScope.launch { SetEnabledAction(this@SettingsViewModel, enabled).invoke() }
    }

    suspend fun persistAcousticPreset(preset: AcousticPreset) {
        SaveSettingAction(this, preset).invoke()
    }

    /** The settings screen's update check: not silent, so every outcome is shown. */
    suspend fun checkForUpdates() {
        updateManager.checkForUpdate(silent = false)
    }

    suspend fun startDownload(manifest: UpdateManifest) {
        UpdateCheckAction(this, manifest).invoke()
    }

    /** The update button: check, download or install, by the state it shows (SyncAction). */
    fun onUpdateButtonClick(state: UpdateState) {
        SyncAction(this, mutableStateOf<Any?>(state), 1).invoke()
    }

    /** The text the update-source dialog starts from when no custom manifest URL is stored. */
    val updateSourceDraft: MutableStateFlow<String> = MutableStateFlow("")

    /**
     * "更新源" with no custom URL: the dialog starts from the built-in manifest address, for a test
     * server's URL to replace it.
     */
    fun useTestUpdateSource() {
        updateSourceDraft.value = updateManager.endpoints.firstOrNull().orEmpty()
    }

    /** Stores the custom update manifest URL the update-source dialog confirmed. */
    fun saveUpdateSource(url: String) {
        viewModelScope.launch { SaveStringSettingAction(this@SettingsViewModel, url).invoke() }
    }

    /** Revokes every paired phone: a new pairing token, and so a new QR code. */
    fun resetPairing() {
        viewModelScope.launch { webServer.resetPairingToken() }
    }

    /** Opening or closing the add-source form clears the last check's message. */
    fun resetSourceForm() {
        statusMessageState.value = null
    }

    fun refreshSource(source: SourceEntity) {
        repository.syncManager.enqueueSourceSync(source)
    }

    /** Removes the source and its tracks from the library (the files stay where they are). */
    fun deleteSource(source: SourceEntity) {
        viewModelScope.launch { repository.deleteSourceById(source.id) }
    }

    /** Empties the cover cache, then measures it again. */
    fun clearCoverCache() {
        viewModelScope.launch {
            CacheClearAction(coverCacheManager).invoke()
            LoadCacheSizeAction(this@SettingsViewModel).invoke()
        }
    }

    /**
     * Checks the server (busy meanwhile), then saves it as a source, which starts its sync. The
     * outcome goes to the status line and to the form's [validation].
     */
    suspend fun connectSource(
        name: String,
        type: SourceType,
        urlOrShare: String,
        sharePath: String,
        user: String,
        pass: String,
        validation: ValidationRequest,
    ) {
        checkingState.value = true
        try {
            val source = SourceEntity(
                id = "",
                name = name.ifBlank { urlOrShare },
                type = type.name,
                host = urlOrShare.trim(),
                shareOrRootPath = sharePath.trim(),
                username = user,
                password = pass,
            )
            val result = repository.syncManager.checkSourceAvailability(source)
            if (result.isSuccess) repository.saveSource(source)
            statusMessageState.value = result.fold({ "校验成功，已保存并开始扫描：$it" }, { "校验失败：${it.message}" })
            validation(result)
        } finally {
            checkingState.value = false
        }
    }

    /**
     * True when the app may read the device's and USB storage's music (READ_MEDIA_AUDIO from
     * Android 13, READ_EXTERNAL_STORAGE before), so no folder needs picking.
     */
    fun hasLibraryAccess(context: Context): Boolean {
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_AUDIO else Manifest.permission.READ_EXTERNAL_STORAGE
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Adds the folder the system picker returned as a local source, which starts its scan.
     * Returns null when it is saved, else the message to show.
     */
    fun addFolder(treeUri: Uri?): String? {
        if (treeUri == null) return "未选择文件夹"
        val path = folderPath(treeUri) ?: return "无法读取所选文件夹，请选择设备存储或 U 盘中的文件夹"
        viewModelScope.launch {
            repository.saveSource(SourceEntity("", File(path).name.ifBlank { path }, SourceType.LOCAL.name, path))
        }
        return null
    }

    // A storage tree ("primary:Music" or "1A2B-3C4D:Music") as the folder path it stands for.
    private fun folderPath(treeUri: Uri): String? {
        val documentId = runCatching { DocumentsContract.getTreeDocumentId(treeUri) }.getOrNull() ?: return null
        val volume = documentId.substringBefore(':')
        val relative = documentId.substringAfter(':', "")
        val root = if (volume == "primary") Environment.getExternalStorageDirectory().path else "/storage/$volume"
        return if (relative.isEmpty()) root else "$root/$relative"
    }
}
