/*
 * Reads the current value of each state holder and passes them, with the palette's accent color
 * and callbacks bound to the view model, to PlayerDrawer. Reading value during composition makes
 * this content recompose whenever any of these states changes.
 */
package app.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.prefs.UserSettings
import app.ui.aura.Palette
import com.solvitec.tv.core.audio.model.PlaybackState

@Composable
internal fun PlayerDrawerContent(
    viewModel: PlayerViewModel,
    drawerTabState: State<PanelTab>,
    playbackState: State<PlaybackState>,
    settingsState: State<UserSettings>,
    sleepTimerState: State<Int?>,
    queueTitleState: State<String>,
    trackTitleState: State<String>,
    accentState: State<Palette>,
) {
    // Arguments are positional, so their order must match PlayerDrawer's parameters; skipping and
    // clearing the queue call the engine directly.
    PlayerDrawer(
        drawerTabState.value,
        playbackState.value,
        settingsState.value,
        sleepTimerState.value,
        queueTitleState.value,
        trackTitleState.value,
        accentState.value.accent,
        viewModel::selectTab,
        { viewModel.playbackEngine.skipTo(it) },
        viewModel::saveCurrentQueueAsPlaylist,
        { viewModel.playbackEngine.clearQueue() },
        viewModel::previewAcousticPreset,
        viewModel::lockAcousticPreset,
        viewModel::cycleSleepTimer,
        viewModel::cycleImmersiveTimeout,
        viewModel::toggleBeatGlow,
    )
}
