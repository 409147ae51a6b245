/*
 * Draws the player's side panel: a row of tabs built from every PanelTab entry, and below it a
 * body picked by activeTab that shows the live queue, the acoustic presets or the timers. The
 * sheet keeps no state of its own. The active tab, playback state, settings and titles all come
 * from the caller, and every tap goes back out through a callback. Selecting a tab only calls
 * onTabSelected, so the body changes only when the caller passes a new activeTab.
 */
package app.player

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import app.ui.GlassPanel
import app.ui.components.Button
import app.ui.tvFocusHighlight
import app.ui.theme.AppColors
import app.ui.theme.AuraTypography
import com.solvitec.tv.core.audio.model.AudioTrack
import com.solvitec.tv.core.audio.model.PlaybackState

/**
 * 快捷操作面板：顶部一行标签切换内容，首个标签挂上 [focusRequester]；
 * 播放队列页在队列非空时底部附带「存为歌单」「清空队列」。
 */
@Composable
fun PlaybackQueueSheet(
    modifier: Modifier,
    activeTab: PanelTab,
    queueTitle: String?,
    typography: AuraTypography,
    playbackState: PlaybackState,
    primaryColor: Color,
    onSelectTrack: (AudioTrack) -> Unit,
    panelSettings: PanelSettingsState,
    onPreviewPreset: (Int) -> Unit,
    onLockPreset: (Int) -> Unit,
    sleepTimerMinutes: Int?,
    onCycleSleepTimer: () -> Unit,
    onCycleImmersiveTimeout: () -> Unit,
    onToggleBeatGlow: () -> Unit,
    trackTitle: String?,
    focusRequester: FocusRequester,
    onTabSelected: (PanelTab) -> Unit,
    onSaveAsPlaylist: () -> Unit,
    onClearQueue: () -> Unit,
    queueListState: LazyListState = rememberLazyListState(),
) {
    GlassPanel(modifier = modifier) {
        Column(Modifier.fillMaxSize().padding(18.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Tabs appear in the declaration order of PanelTab.entries, and only the entry at
                // index 0 gets the focus requester. Reordering the enum therefore changes both the
                // tab layout and which tab the caller's focus request lands on.
                PanelTab.entries.forEachIndexed { index, tab ->
                    val selected = tab == activeTab
                    // weight(1f) splits the row evenly, so three tabs each get a third of the
                    // width left after the two 8dp gaps. clip comes before background so the fill
                    // takes the rounded shape, and clickable comes before padding so the padded
                    // area also reacts to taps.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .then(if (index == 0) Modifier.focusRequester(focusRequester) else Modifier)
                            .tvFocusHighlight(primaryColor, scale = 1.05f)
                            .clip(RoundedCornerShape(12.dp))
                            .background(Color.White.copy(alpha = if (selected) 0.2f else 0.06f))
                            .clickable { onTabSelected(tab) }
                            .padding(vertical = 8.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = tab.label,
                            style = typography.body,
                            color = if (selected) AppColors.textPrimary else AppColors.textSecondary,
                        )
                    }
                }
            }

            Spacer(Modifier.height(14.dp))

            when (activeTab) {
                PanelTab.Queue -> {
                    // A null or blank title adds no header, and the list then starts directly
                    // under the tabs.
                    if (!queueTitle.isNullOrBlank()) {
                        Text(
                            text = queueTitle,
                            style = typography.body,
                            color = AppColors.textPrimary,
                            modifier = Modifier.padding(bottom = 8.dp),
                        )
                    }
                    // weight(1f) gives the list only the height left over in the column, which
                    // keeps the action row below it on screen however long the queue is.
                    LazyColumn(
                        modifier = Modifier.weight(1f),
                        state = queueListState,
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // A card is marked current when its position equals currentIndex, so a
                        // currentIndex outside the queue's range highlights no card. Tapping a
                        // card passes the track itself to onSelectTrack, not its position.
                        itemsIndexed(playbackState.queue) { index, track ->
                            QueueCard(index = index, track = track, isCurrent = index == playbackState.currentIndex, displayTypography = typography, primaryColor = primaryColor) { onSelectTrack(track) }
                        }
                    }
                    // With an empty queue, both the spacer and the action row are dropped, so
                    // there is nothing to save or clear.
                    if (playbackState.queue.isNotEmpty()) {
                        Spacer(Modifier.height(10.dp))
                        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                            Button(label = "存为歌单", onClick = onSaveAsPlaylist, color = primaryColor, modifier = Modifier.weight(1f))
                            Button(label = "清空队列", onClick = onClearQueue, color = AppColors.error, modifier = Modifier.weight(1f))
                        }
                    }
                }

                PanelTab.QueueEdit -> {
                    // This hint sets no colour, so it takes the default colour of Text instead of
                    // an AppColors value.
                    Text(
                        text = "焦点移入即试听，按 OK 锁定",
                        style = typography.body,
                        modifier = Modifier.padding(bottom = 8.dp),
                    )
                    LazyColumn(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // presetItems fills the list from panelSettings and receives
                        // onPreviewPreset and onLockPreset unchanged.
                        presetItems(panelSettings, primaryColor, onPreviewPreset, onLockPreset, typography)
                    }
                }

                PanelTab.Playlist -> {
                    LazyColumn(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        // The timers body gets panelSettings along with the track title, the
                        // sleep timer's minutes and the three stepping callbacks.
                        timerItems(
                            trackTitle,
                            sleepTimerMinutes,
                            primaryColor,
                            onCycleSleepTimer,
                            panelSettings,
                            onCycleImmersiveTimeout,
                            onToggleBeatGlow,
                            typography,
                        )
                    }
                }
            }
        }
    }
}
