/*
 * The parts of the settings screen (SourceManagementScreen) that it names and AppUtilsKt does not
 * hold: its tabs, the confirm actions, the panel of the selected tab, the dialog bodies of its
 * overlays, its focus rules and the folder picker. The panel is put together from the screen's
 * existing pieces: the sources header, the add-source form, the source rows, the settings toggles,
 * the web remote card, the cover-cache row and the update row.
 */
package app.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.favorites.ItemRowContent
import app.favorites.SourcesHeader
import app.favorites.UpdateItem
import app.favorites.inputDialogContent
import app.scan.ui.EditingFieldState
import app.scan.ui.ScanSourceContent
import app.scan.ui.SettingsViewModel
import app.scan.ui.SetupSlotContent
import app.scan.ui.SourceFormContent
import app.scan.ui.settingsToggleItems
import app.scan.ui.webRemoteItem
import app.ui.theme.AppColors
import app.ui.theme.AuraTypography
import com.solvitec.tv.core.audio.model.SourceType
import com.solvitec.tv.core.data.db.SourceEntity
import com.solvitec.tv.core.data.scanner.ScanProgress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The settings screen's tabs, in the order of its tab column; the first takes the initial focus. */
enum class SettingsTab(val title: String) {
    SOURCES("音源管理"),
    PLAYBACK("播放与显示"),
    REMOTE("手机遥控"),
    SYSTEM("缓存与更新"),
}

/** A destructive action the confirm drawer asks about before it runs. */
sealed interface ConfirmAction {
    /** Removes the source and its tracks from the library. */
    data class DeleteSource(val source: SourceEntity) : ConfirmAction

    /** Empties the cover cache. */
    data object ClearCoverCache : ConfirmAction
}

/**
 * While the editor or the confirm drawer is open, nothing of the screen beneath takes focus, so the
 * D-pad stays in the overlay. Otherwise the screen's parts keep their own rule (the panel's list is a
 * group that passes the focus on to its items, not a focusable element).
 */
fun onSettingsFocusChanged(
    properties: FocusProperties,
    pendingConfirm: State<ConfirmAction?>,
    sourceEditor: State<EditingFieldState?>,
) {
    if (pendingConfirm.value != null || sourceEditor.value != null) properties.canFocus = false
}

/** The field whose editor is open, so that the focus goes back to it when the editor closes. */
val LocalEditorOpener = compositionLocalOf<MutableState<FocusRequester?>?> { null }

/** Right from a tab enters the panel of that tab. */
fun onTabFocusChanged(properties: FocusProperties, panelFocusRequester: FocusRequester) {
    properties.right = panelFocusRequester
}

/**
 * Opens the system folder picker for a local folder source. A device without one gets a message
 * instead.
 */
fun launchSourcePicker(
    @Suppress("UNUSED_PARAMETER") context: Context,
    viewModel: SettingsViewModel,
    launcher: ActivityResultLauncher<Uri?>,
    pickerTarget: MutableState<SourceType?>,
) {
    pickerTarget.value = SourceType.LOCAL
    try {
        launcher.launch(null)
    } catch (e: ActivityNotFoundException) {
        pickerTarget.value = null
        viewModel.statusMessageState.value = "本机没有可用的文件夹选择器，请改用手机扫码或手动添加音源"
    }
}

/** Adds the picked folder as a source (which starts its scan) and reports the outcome. */
fun handleSourcePickerResult(viewModel: SettingsViewModel, pickerTarget: MutableState<SourceType?>, result: Uri?) {
    if (pickerTarget.value == null) return
    pickerTarget.value = null
    viewModel.statusMessageState.value = viewModel.addFolder(result) ?: "已添加文件夹音源，正在扫描"
}

/** Runs the confirmed action and closes the drawer. */
fun performConfirmAction(
    confirm: ConfirmAction,
    viewModel: SettingsViewModel,
    pendingConfirm: MutableState<ConfirmAction?>,
) {
    when (confirm) {
        is ConfirmAction.DeleteSource -> viewModel.deleteSource(confirm.source)
        ConfirmAction.ClearCoverCache -> viewModel.clearCoverCache()
    }
    pendingConfirm.value = null
}

/** The confirm drawer's body: title, message, and the cancel (focused first) and confirm buttons. */
@Composable
fun ColumnScope.ConfirmDialogContent(
    title: String,
    typography: AuraTypography,
    subtitle: String,
    focusRequester: FocusRequester,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    ScanSourceContent(title, typography, subtitle, focusRequester, onDismiss, onConfirm).invoke(this, currentComposer, 0)
}

/** The source editor's body: the input dialog over the field being edited. */
@Composable
fun ColumnScope.SourceEditorContent(
    editor: EditingFieldState,
    typography: AuraTypography,
    draftName: MutableState<String>,
    onDismiss: () -> Unit,
    focusRequester: FocusRequester,
    accentColor: Color,
) {
    inputDialogContent(editor, typography, draftName, onDismiss, focusRequester, accentColor).invoke(this)
}

/** A pill's label, in the accent while the pill is marked focused. */
@Composable
fun PillButtonContent(focused: Boolean, typography: AuraTypography, label: String) {
    Text(
        label,
        Modifier.padding(horizontal = 20.dp, vertical = 10.dp),
        color = if (focused) AppColors.accent else AppColors.textPrimary,
        style = typography.label,
    )
}

/**
 * The panel of the selected tab. Right from a tab lands on the panel's first item
 * (panelFocusRequester). Sources: the header with the add-source and folder buttons, the form,
 * the status and scan progress, one row per source (refresh, delete behind the confirm drawer) and
 * the last scan time. Playback: the settings toggles. Remote: the web remote card with the pairing
 * reset. System: the cover cache (clear behind the confirm drawer) and the update row.
 */
@Composable
fun SettingsPanelContent(
    statusMessage: State<String?>,
    typography: AuraTypography,
    accentColor: Color,
    viewModel: SettingsViewModel,
    onPickSource: () -> Unit,
    @Suppress("UNUSED_PARAMETER") highQualityCovers: State<Boolean>,
    coverCacheSize: State<Float>,
    @Suppress("UNUSED_PARAMETER") autoResume: State<Boolean>,
    isScanning: State<Boolean>,
    scanProgress: State<ScanProgress>,
    sources: State<List<SourceEntity>>,
    @Suppress("UNUSED_PARAMETER") showSourceType: State<Boolean>,
    lastScanTime: State<Long>,
    versionName: String,
    selectedTab: MutableState<SettingsTab>,
    panelFocusRequester: FocusRequester,
    showAddSource: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") pickerTarget: MutableState<SourceType?>,
    newSourceType: MutableState<SourceType>,
    newSourceUrl: MutableState<String>,
    sourceEditor: MutableState<EditingFieldState?>,
    newSourceUser: MutableState<String>,
    newSourcePassword: MutableState<String>,
    newSourcePath: MutableState<String>,
    newSourceName: MutableState<String>,
    pendingConfirm: MutableState<ConfirmAction?>,
) {
    val settings = viewModel.settingsState.collectAsState()
    val pairingUrl = viewModel.pairingUrlFlow.collectAsState()
    val localUrl = viewModel.serverUrlFlow.collectAsState()
    val remoteFocus = remember { FocusRequester() }
    // Closing an overlay removes the focused element, and the window hands focus back to the first
    // tab, which would select it. The tab shown when the overlay opened comes back instead, with
    // focus on the field whose editor it was, else on its panel, once that is laid out.
    val overlayOpen = sourceEditor.value != null || pendingConfirm.value != null
    val tabUnderOverlay = remember { mutableStateOf<SettingsTab?>(null) }
    val opener = remember { mutableStateOf<FocusRequester?>(null) }
    LaunchedEffect(overlayOpen) {
        if (overlayOpen) {
            tabUnderOverlay.value = selectedTab.value
        } else {
            val tab = tabUnderOverlay.value ?: return@LaunchedEffect
            tabUnderOverlay.value = null
            selectedTab.value = tab
            repeat(2) { withFrameNanos { } }
            selectedTab.value = tab
            runCatching { (opener.value ?: panelFocusRequester).requestFocus() }
            opener.value = null
        }
    }
    CompositionLocalProvider(LocalEditorOpener provides opener) {
        Column(Modifier.fillMaxSize().focusRequester(panelFocusRequester)) {
            LazyColumn(
                Modifier.fillMaxSize(),
                contentPadding = PaddingValues(24.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                when (selectedTab.value) {
                    SettingsTab.SOURCES -> sourcesTab(
                        statusMessage, typography, accentColor, viewModel, onPickSource, isScanning, scanProgress, sources,
                        lastScanTime, showAddSource, newSourceType, newSourceUrl, sourceEditor, newSourceUser,
                        newSourcePassword, newSourcePath, newSourceName, pendingConfirm,
                    )
                    SettingsTab.PLAYBACK -> settingsToggleItems(viewModel, settings, accentColor)
                    SettingsTab.REMOTE -> webRemoteItem(pairingUrl, typography, remoteFocus, viewModel, localUrl)
                    SettingsTab.SYSTEM -> systemTab(
                        coverCacheSize, typography, accentColor, viewModel, settings, versionName, sourceEditor, pendingConfirm,
                    )
                }
            }
        }
    }
}

private fun LazyListScope.sourcesTab(
    statusMessage: State<String?>,
    typography: AuraTypography,
    accentColor: Color,
    viewModel: SettingsViewModel,
    onPickSource: () -> Unit,
    isScanning: State<Boolean>,
    scanProgress: State<ScanProgress>,
    sources: State<List<SourceEntity>>,
    lastScanTime: State<Long>,
    showAddSource: MutableState<Boolean>,
    newSourceType: MutableState<SourceType>,
    newSourceUrl: MutableState<String>,
    sourceEditor: MutableState<EditingFieldState?>,
    newSourceUser: MutableState<String>,
    newSourcePassword: MutableState<String>,
    newSourcePath: MutableState<String>,
    newSourceName: MutableState<String>,
    pendingConfirm: MutableState<ConfirmAction?>,
) {
    val list = sources.value
    item {
        val headerFocus = remember { FocusRequester() }
        SourcesHeader(
            remember(list) { mutableStateOf<List<*>>(list) },
            typography,
            headerFocus,
            viewModel,
            accentColor,
            showAddSource,
            onPickSource,
        )
    }
    if (showAddSource.value) {
        item {
            // The form's field rows open the editor overlay (sourceEditor); its status line and busy
            // label follow the view model.
            val message = statusMessage.value
            val busy = viewModel.checkingFlow.collectAsState().value
            val pairingUrl = viewModel.pairingUrlFlow.collectAsState().value
            @Suppress("UNCHECKED_CAST")
            SourceFormContent(
                typography,
                accentColor,
                newSourceType,
                newSourceUrl,
                sourceEditor as MutableState<String>,
                newSourcePath,
                newSourceUser,
                newSourcePassword,
                newSourceName,
                remember(message) { mutableStateOf(message) },
                remember(busy) { mutableStateOf(busy) },
                viewModel,
                remember(pairingUrl) { mutableStateOf(pairingUrl) },
                remember { mutableStateOf("") },
            ).invoke(this)
        }
    } else {
        statusMessage.value?.let { message -> item { Text(message, style = typography.body) } }
    }
    if (isScanning.value) {
        item {
            val progress = scanProgress.value
            Text("正在扫描 ${progress.sourceName}：已发现 ${progress.scannedCount} 首 · ${progress.currentItem}", style = typography.body)
        }
    }
    // Keyed by source, so a row keeps its state while the scan line above it comes and goes.
    items(list.size, key = { "source:" + list[it].id }) { index ->
        // A row's delete only names its source; the confirm drawer asks before it is removed.
        val deleteTarget = remember { mutableStateOf<SourceEntity?>(null) }
        LaunchedEffect(deleteTarget.value) {
            deleteTarget.value?.let { source ->
                pendingConfirm.value = ConfirmAction.DeleteSource(source)
                deleteTarget.value = null
            }
        }
        ItemRowContent(list, typography, accentColor, viewModel, deleteTarget).invoke(this, index)
    }
    if (lastScanTime.value > 0L) {
        item {
            val time = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(lastScanTime.value))
            Text("上次扫描：$time", style = typography.hint)
        }
    }
}

private fun LazyListScope.systemTab(
    coverCacheSize: State<Float>,
    typography: AuraTypography,
    accentColor: Color,
    viewModel: SettingsViewModel,
    settings: State<app.prefs.UserSettings>,
    versionName: String,
    sourceEditor: MutableState<EditingFieldState?>,
    pendingConfirm: MutableState<ConfirmAction?>,
) {
    item {
        // The row's "清理缓存" raises the flag; the confirm drawer asks before the cache is cleared.
        val clearRequested = remember { mutableStateOf(false) }
        LaunchedEffect(clearRequested.value) {
            if (clearRequested.value) {
                pendingConfirm.value = ConfirmAction.ClearCoverCache
                clearRequested.value = false
            }
        }
        SetupSlotContent(typography, remember(coverCacheSize.value) { mutableStateOf(coverCacheSize.value) }, clearRequested, 1)
            .invoke(this)
    }
    item {
        // "更新源" raises the flag; the editor overlay then edits the custom manifest URL.
        val showUpdateSourceDialog = remember { mutableStateOf(false) }
        LaunchedEffect(showUpdateSourceDialog.value) {
            if (showUpdateSourceDialog.value) {
                showUpdateSourceDialog.value = false
                sourceEditor.value = EditingFieldState(
                    "输入更新清单地址",
                    "例如 http://192.168.5.10:8080/latest.json",
                    settings.value.customUpdateManifestUrl.ifBlank { viewModel.updateSourceDraft.value },
                    false,
                    viewModel::saveUpdateSource,
                )
            }
        }
        val update = viewModel.updateProgressFlow.collectAsState().value
        UpdateItem(
            remember(update) { mutableStateOf(update) },
            settings,
            versionName,
            typography,
            accentColor,
            viewModel,
            showUpdateSourceDialog,
        )
    }
}
