/*
 * Ties the reset of the view model's transient state to the player screen leaving composition.
 * Also builds a callback that moves playback to a queue index.
 * The screen's content is PlayerScreenBody.
 */
package app.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect

@Composable
internal fun PlayerScreen(
    viewModel: PlayerViewModel,
) {
    DisposableEffect(viewModel) {
        // This runs when the screen leaves composition or the viewModel key changes, and it
        // re-arms the immersive timer.
        onDispose { viewModel.clearTransientState() }
    }
    PlayerScreenBody(viewModel, rememberBackToShell())
}

// Jumps to the queue entry at the given index and resumes playback; out-of-range indices are ignored.
internal fun queueIndexSelector(viewModel: PlayerViewModel): (Int) -> Unit = { index ->
    val engine = viewModel.playbackEngine
    if (index >= 0 && index < engine.queue.size) {
        engine.getPlayer().seekTo(index, 0L)
        engine.play()
    }
}
