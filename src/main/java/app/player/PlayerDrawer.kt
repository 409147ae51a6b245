/*
 * The player's side panel (PlayerDrawer, fed by PlayerDrawerContent), drawn by PlaybackQueueSheet:
 * the queue tab lists the queue (OK on a card skips to it) with save as playlist and clear; the
 * presets tab lists the acoustic presets (a focused preset is heard at once, OK locks it); the
 * third tab steps the sleep timer and the immersive timeout and switches the beat glow. The pieces
 * the sheet names are here: its tab state, the queue card and the two tabs' rows.
 */
package app.player

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.audio.AcousticPreset
import app.prefs.UserSettings
import app.ui.components.ListEntryItem
import app.ui.theme.AppColors
import app.ui.theme.AuraTypography
import app.ui.theme.LocalAuraTypography
import app.ui.tvFocusHighlight
import com.solvitec.tv.core.audio.model.AudioTrack
import com.solvitec.tv.core.audio.model.PlaybackState

/**
 * What the presets and timers tabs show: the presets in order, the one playing now (a preview
 * changes it), the one stored in the settings (locked), the immersive timeout and the glow switch.
 */
@Immutable
data class PanelSettingsState(
    val presets: List<AcousticPreset>,
    val playingPreset: AcousticPreset,
    val lockedPreset: AcousticPreset,
    val immersiveTimeoutSec: Int,
    val beatGlowEnabled: Boolean,
)

/**
 * The panel beside the player. Its parameters come positionally from PlayerDrawerContent. It takes
 * focus on its first tab when it opens and keeps it until it closes (the D-pad does not leave it for
 * the control bar under it), and the queue list follows the current track.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PlayerDrawer(
    tab: PanelTab,
    playbackState: PlaybackState,
    settings: UserSettings,
    sleepTimerMinutes: Int?,
    queueTitle: String,
    trackTitle: String,
    accent: Color,
    onSelectTab: (PanelTab) -> Unit,
    onSkipTo: (Int) -> Unit,
    onSaveQueue: () -> Unit,
    onClearQueue: () -> Unit,
    onPreviewPreset: (AcousticPreset) -> Unit,
    onLockPreset: (AcousticPreset) -> Unit,
    onCycleSleepTimer: () -> Unit,
    onCycleImmersiveTimeout: () -> Unit,
    onToggleBeatGlow: () -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    val queueListState = rememberLazyListState()
    val scrollIndex = remember { mutableStateOf(-1) }
    LaunchedEffect(Unit) { focusRequester.requestFocus() }
    LaunchedEffect(tab, playbackState.currentIndex) {
        if (tab == PanelTab.Queue) {
            scrollIndex.value = playbackState.currentIndex
            scrollToQueueItem(queueListState, scrollIndex)
        }
    }
    val presets = AcousticPreset.entries
    val panelSettings = PanelSettingsState(
        presets,
        playbackState.acousticPreset,
        settings.acousticPreset,
        settings.immersiveTimeoutSec,
        settings.beatGlowEnabled,
    )
    PlaybackQueueSheet(
        modifier = Modifier.fillMaxHeight().width(400.dp).focusProperties { exit = { FocusRequester.Cancel } }.focusGroup(),
        activeTab = tab,
        queueTitle = queueTitle,
        typography = LocalAuraTypography.current,
        playbackState = playbackState,
        primaryColor = accent,
        onSelectTrack = { track -> onSkipTo(playbackState.queue.indexOfFirst { it === track }) },
        panelSettings = panelSettings,
        onPreviewPreset = { index -> onPreviewPreset(presets[index]) },
        onLockPreset = { index -> onLockPreset(presets[index]) },
        sleepTimerMinutes = sleepTimerMinutes,
        onCycleSleepTimer = onCycleSleepTimer,
        onCycleImmersiveTimeout = onCycleImmersiveTimeout,
        onToggleBeatGlow = onToggleBeatGlow,
        trackTitle = trackTitle,
        focusRequester = focusRequester,
        onTabSelected = onSelectTab,
        onSaveAsPlaylist = onSaveQueue,
        onClearQueue = onClearQueue,
        queueListState = queueListState,
    )
}

/** One queue entry: its number, title and artist; the current track is marked and tinted. */
@Composable
fun QueueCard(
    index: Int,
    track: AudioTrack,
    isCurrent: Boolean,
    displayTypography: AuraTypography,
    primaryColor: Color,
    onClick: () -> Unit,
) {
    Row(
        Modifier
            .fillMaxWidth()
            .tvFocusHighlight(primaryColor, 1.03f, 14.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(if (isCurrent) primaryColor.copy(alpha = 0.28f) else Color.White.copy(alpha = 0.06f))
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            if (isCurrent) "▶" else "${index + 1}",
            Modifier.width(28.dp),
            color = if (isCurrent) AppColors.textPrimary else AppColors.textSecondary,
            style = displayTypography.label,
        )
        Column(Modifier.weight(1f)) {
            Text(track.title, maxLines = 1, overflow = TextOverflow.Ellipsis, style = displayTypography.body)
            Text(track.artist, maxLines = 1, overflow = TextOverflow.Ellipsis, style = displayTypography.secondary)
        }
    }
}

/**
 * The presets tab's rows. Focus moving onto a row calls onFocusPreset with its index (the preset is
 * heard at once); OK calls onLockPreset (it is applied and stored).
 */
fun LazyListScope.presetItems(
    state: PanelSettingsState,
    color: Color,
    onFocusPreset: (Int) -> Unit,
    onLockPreset: (Int) -> Unit,
    typography: AuraTypography,
) {
    itemsIndexed(state.presets) { index, preset ->
        val playing = preset == state.playingPreset
        Row(
            Modifier
                .fillMaxWidth()
                .tvFocusHighlight(color, 1.03f, 14.dp, onFocused = { onFocusPreset(index) })
                .clip(RoundedCornerShape(14.dp))
                .background(if (playing) color.copy(alpha = 0.24f) else Color.White.copy(alpha = 0.06f))
                .clickable { onLockPreset(index) }
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(presetLabel(preset), Modifier.weight(1f), style = typography.title)
            if (preset == state.lockedPreset) {
                Text("已锁定", color = color, style = typography.label)
            } else if (playing) {
                Text("试听中", color = AppColors.textSecondary, style = typography.label)
            }
        }
    }
}

/**
 * The third tab's rows: the current track as a heading, then the sleep timer (off, 15, 30, 60
 * minutes), the immersive timeout (12, 15, 30 s) and the beat glow, each stepped by OK.
 */
fun LazyListScope.timerItems(
    title: String?,
    sleepTimerMinutes: Int?,
    color: Color,
    onCycleSleepTimer: () -> Unit,
    state: PanelSettingsState,
    onCycleImmersiveTimeout: () -> Unit,
    onToggleBeatGlow: () -> Unit,
    typography: AuraTypography,
) {
    if (!title.isNullOrBlank()) {
        item {
            Text(title, maxLines = 1, overflow = TextOverflow.Ellipsis, color = AppColors.textSecondary, style = typography.body)
        }
    }
    item { ListEntryItem("睡眠定时", sleepTimerMinutes?.let { "$it 分钟" } ?: "关闭", color, onCycleSleepTimer) }
    item { ListEntryItem("自动沉浸倒计时", "${state.immersiveTimeoutSec}s", color, onCycleImmersiveTimeout) }
    item { ListEntryItem("音频低频律动光晕", if (state.beatGlowEnabled) "开" else "关", color, onToggleBeatGlow) }
}

/** The presets' names as the panel lists them. */
fun presetLabel(preset: AcousticPreset): String = when (preset) {
    AcousticPreset.ORIGINAL -> "原声直出"
    AcousticPreset.WARM -> "温暖胆味"
    AcousticPreset.VOCAL -> "人声突出"
    AcousticPreset.BASS -> "低频增强"
    AcousticPreset.NIGHT -> "夜间模式"
}
