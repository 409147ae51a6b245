/*
 * Turns Compose key-down events into player actions and returns true when the event is consumed.
 * Back and Menu are always consumed. Each first closes an open panel through clearTransientState.
 * Otherwise Back saves playback state and leaves, and Menu opens the queue tab. Other keys act on
 * the playback engine only while the controls are visible. When the controls are hidden, a key
 * only leaves immersive mode and is passed on. The three MutableState values
 * are shared with the caller, and this handler only writes progressText.
 */
package app.player

import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import android.view.KeyEvent.KEYCODE_ENTER
import android.view.KeyEvent.KEYCODE_MENU
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import util.formatPosition

class PlayerKeyHandler(
    private val viewModel: PlayerViewModel,
    private val onBack: () -> Unit,
    private val isPanelOpen: MutableState<Boolean>,
    private val isControlsVisible: MutableState<Boolean>,
    private val progressText: MutableState<String>,
) : (KeyEvent) -> Boolean {

    override fun invoke(keyEvent: KeyEvent): Boolean {
        val event = keyEvent.nativeKeyEvent
        // Only key-down events count, so key-up events return false. A held key arrives as
        // repeated key-downs with a rising repeatCount.
        if (keyEvent.type != KeyEventType.KeyDown) return false
        val handled = when (event.keyCode) {
            KEYCODE_BACK -> {
                if (isPanelOpen.value) {
                    viewModel.clearTransientState()
                } else {
                    // Playback state is saved before onBack runs, so it is stored before the
                    // screen is left.
                    viewModel.savePlaybackState()
                    onBack()
                }
                true
            }
            KEYCODE_MENU -> {
                if (isPanelOpen.value) {
                    viewModel.clearTransientState()
                } else {
                    viewModel.selectTab(PanelTab.Queue)
                }
                true
            }
            else -> {
                if (isControlsVisible.value) {
                    // Immersive mode is left on any non-Back, non-Menu key,
                    // whether or not the controls are visible.
                    viewModel.exitImmersive()
                    val playbackEngine = viewModel.playbackEngine
                    // While the controls are visible, keys other than the ones below are still
                    // consumed and do nothing.
                    when (event.keyCode) {
                        KEYCODE_DPAD_CENTER, KEYCODE_ENTER -> {
                            playbackEngine.togglePlayPause()
                            true
                        }
                        KEYCODE_DPAD_LEFT -> {
                            // Holding the key seeks, a single press skips
                            if (event.repeatCount > 0) {
                                // Each repeat event seeks 10 seconds from the player's live
                                // position. For example, at 25_000 ms one repeat seeks to 15_000
                                // ms.
                                playbackEngine.seekTo(playbackEngine.getPlayer().currentPosition - 10_000L)
                                // The progress label is rebuilt from the view model's
                                // playbackState position through formatPosition.
                                progressText.value = formatPosition(viewModel.playbackState.value.positionMs)
                            } else {
                                playbackEngine.skipToPrevious()
                            }
                            true
                        }
                        KEYCODE_DPAD_RIGHT -> {
                            if (event.repeatCount > 0) {
                                playbackEngine.seekTo(playbackEngine.getPlayer().currentPosition + 10_000L)
                                progressText.value = formatPosition(viewModel.playbackState.value.positionMs)
                            } else {
                                playbackEngine.skipToNext()
                            }
                            true
                        }
                        else -> true
                    }
                } else {
                    viewModel.exitImmersive()
                    // Returning false lets the key reach other handlers while the controls are
                    // hidden.
                    false
                }
            }
        }
        return handled
    }
}
