/*
 * The panels and rows of the list bodies HomeListContent (the sources list) and ItemListContent (the
 * presets list with its settings rows): the status, scan progress and last scan hint lines and the
 * pairing block are ScanSetupContent's blocks 1, 2, 3 and 4, the add-source form is
 * SourceFormContent, a source row is the source variant of app.favorites.ItemRowContent, and the
 * five settings rows are rows of the settings toggles.
 */
package app.scan.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import app.prefs.UserSettings
import app.ui.SettingRow
import app.ui.theme.AuraTypography
import com.solvitec.tv.core.audio.model.SourceType

/** The status message line (block 1 of ScanSetupContent). */
@Composable
internal fun LazyItemScope.StatusMessagePanel(styles: AuraTypography, message: State<String?>) {
    ScanSetupContent(message, styles, 1).invoke(this, currentComposer, 0)
}

/** The scan progress line (block 2). */
@Composable
internal fun LazyItemScope.ScanProgressPanel(styles: AuraTypography, progress: State<*>) {
    ScanSetupContent(progress, styles, 2).invoke(this, currentComposer, 0)
}

/** The last scan's hint line (block 3). */
@Composable
internal fun LazyItemScope.ScanErrorPanel(styles: AuraTypography, progress: State<*>) {
    ScanSetupContent(progress, styles, 3).invoke(this, currentComposer, 0)
}

/** The pairing block with its QR code beside the three steps (the last block); state holds the URL. */
@Composable
internal fun LazyItemScope.PairingPanel(state: State<*>, styles: AuraTypography) {
    ScanSetupContent(state, styles, 4).invoke(this, currentComposer, 0)
}

/**
 * The add-source form; the arguments come in SourceFormContent's order. The form's result line
 * starts empty, as in the settings panel.
 */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun LazyItemScope.SetupPanel(
    styles: AuraTypography,
    accentColor: Color,
    sourceType: State<*>,
    address: State<*>,
    editor: State<*>,
    sharePath: State<*>,
    username: State<*>,
    password: State<*>,
    sourceName: State<*>,
    statusMessage: State<*>,
    verifying: State<*>,
    viewModel: SettingsViewModel,
    pairingUrl: State<*>,
    @Suppress("UNUSED_PARAMETER") formShown: State<Boolean>,
) {
    SourceFormContent(
        styles,
        accentColor,
        sourceType as MutableState<SourceType>,
        address as MutableState<String>,
        editor as MutableState<String>,
        sharePath as MutableState<String>,
        username as MutableState<String>,
        password as MutableState<String>,
        sourceName as MutableState<String>,
        statusMessage as MutableState<String?>,
        verifying as MutableState<Boolean>,
        viewModel,
        pairingUrl as MutableState<String>,
        remember { mutableStateOf("") },
    ).invoke(this)
}

/** One source row (refresh, and delete naming the source in deleteTarget). */
@Composable
internal fun LazyItemScope.SourceRowContent(
    source: Any,
    styles: AuraTypography,
    accentColor: Color,
    viewModel: SettingsViewModel,
    deleteTarget: State<*>,
) {
    app.favorites.ItemRowContent(listOf(source), styles, accentColor, viewModel, deleteTarget as MutableState<*>)
        .invoke(this, 0)
}

/** The immersive timeout row: stepping it cycles the countdown. */
@Composable
internal fun ImmersiveTimeoutSetting(accentColor: Color, viewModel: SettingsViewModel, settings: State<*>) {
    val timeout = (settings.value as UserSettings).immersiveTimeoutSec
    SettingRow("自动沉浸倒计时", "播放页无操作 $timeout 秒后自动隐藏控制栏", true, accentColor, viewModel::cycleImmersiveTimeout, "${timeout}s")
}

/** The built-in demo tracks row of the library. */
@Composable
internal fun DemoTracksSetting(accentColor: Color, viewModel: SettingsViewModel, settings: State<*>) {
    SettingRow(
        "显示内置无损试听曲",
        "接入外部音源后默认自动隐藏，可在此手动重新开启",
        (settings.value as UserSettings).showDemoTracks,
        accentColor,
        viewModel::toggleShowDemoTracks,
    )
}

/** The performance mode row. */
@Composable
internal fun PerformanceModeSetting(viewModel: SettingsViewModel, accentColor: Color, settings: State<*>) {
    SettingRow(
        "性能模式（低配电视降级）",
        "关闭音频律动光晕并启用不透明深底，低配芯片也能稳保 60fps",
        (settings.value as UserSettings).performanceMode,
        accentColor,
        viewModel::togglePerformanceMode,
    )
}

/** The beat glow row behind the artwork. */
@Composable
internal fun BeatGlowSetting(accentColor: Color, viewModel: SettingsViewModel, settings: State<*>) {
    SettingRow(
        "音频低频律动光晕",
        "采样 60–250Hz 低频能量驱动唱片背后单层呼吸光晕",
        (settings.value as UserSettings).beatGlowEnabled,
        accentColor,
        viewModel::toggleBeatGlow,
    )
}

/** The anonymous usage statistics row. */
@Composable
internal fun TelemetrySetting(accentColor: Color, viewModel: SettingsViewModel, settings: State<*>) {
    SettingRow(
        "匿名使用统计（不含曲目与隐私）",
        "仅记录匿名启动、页面访问与格式兼容性，绝不上报歌名、歌手或服务器地址",
        (settings.value as UserSettings).telemetryEnabled,
        accentColor,
        viewModel::toggleTelemetry,
    )
}
