/*
 * Builds the settings toggle rows of a lazy list, each bound to one flag of the current user
 * settings and to the view-model method that changes it. The rows appear in a fixed order as
 * separate lazy items. State flows one way: each row reads from settings and reports taps back to
 * the view model.
 */
package app.scan.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import app.prefs.UserSettings
import app.ui.SettingRow

/**
 * As an extension on LazyListScope, this can be called inside an existing lazy list next to other
 * sections.
 */
fun LazyListScope.settingsToggleItems(
    viewModel: SettingsViewModel,
    settings: State<UserSettings>,
    accentColor: Color,
) {
    // settings.value is read inside each item lambda, so a new settings value recomposes the rows
    // that read it.
    item {
        SettingRow(
            "显示内置无损试听曲",
            "接入外部音源后默认自动隐藏，可在此手动重新开启",
            settings.value.showDemoTracks,
            accentColor,
            viewModel::toggleShowDemoTracks,
        )
    }
    item {
        SettingRow(
            "响度均衡 ReplayGain",
            "平滑不同专辑之间的音量落差",
            settings.value.replayGainEnabled,
            accentColor,
            viewModel::toggleReplayGain,
        )
    }
    item {
        SettingRow(
            "无缝播放 Gapless",
            "消除现场专辑与概念专辑曲目间的停顿",
            settings.value.gaplessEnabled,
            accentColor,
            viewModel::toggleGapless,
        )
    }
    // This row passes a sixth argument, the timeout with an "s" suffix, so a value of 30 shows as
    // "30s" beside the subtitle that also quotes it.
    item {
        // Always shown as enabled; tapping cycles through the timeout values
        SettingRow(
            "自动沉浸倒计时",
            "播放页无操作 ${settings.value.immersiveTimeoutSec} 秒后自动隐藏控制栏",
            true,
            accentColor,
            viewModel::cycleImmersiveTimeout,
            "${settings.value.immersiveTimeoutSec}s",
        )
    }
    item {
        SettingRow(
            "音频低频律动光晕",
            "采样 60–250Hz 低频能量驱动唱片背后单层呼吸光晕",
            settings.value.beatGlowEnabled,
            accentColor,
            viewModel::toggleBeatGlow,
        )
    }
    item {
        SettingRow(
            "性能模式（低配电视降级）",
            "关闭音频律动光晕并启用不透明深底，低配芯片也能稳保 60fps",
            settings.value.performanceMode,
            accentColor,
            viewModel::togglePerformanceMode,
        )
    }
    item {
        SettingRow(
            "匿名使用统计（不含曲目与隐私）",
            "仅记录匿名启动、页面访问与格式兼容性，绝不上报歌名、歌手或服务器地址",
            settings.value.telemetryEnabled,
            accentColor,
            viewModel::toggleTelemetry,
        )
    }
}
