/*
 * Runs many bound callbacks through one function object: each instance holds a receiver and an
 * action index, and invoke casts the receiver to the type that index expects and runs that action.
 * Player and settings actions read the current settings or playback snapshot, apply any engine
 * change at once, and write the new preference in a coroutine on the view model scope, so the
 * stored value catches up after the call returns. Indices 15 to 17 edit the library query or
 * refresh the library. Invoke returns Unit.
 */
package app.player

import androidx.lifecycle.viewModelScope
import app.favorites.LibraryViewModel
import app.scan.ui.SettingsViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The receiver passed to the superclass is the object every action works on; its runtime type must
 * match what actionIndex selects, or the cast in invoke throws ClassCastException.
 */
class PlayerActionAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val actionIndex: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
    /** An index without an action does nothing. */
    override fun invoke(): Any? {
        when (actionIndex) {
            0 -> {
                val viewModel = receiver as PlayerViewModel
                val queue = viewModel.playbackState.value.queue
                // An empty queue saves nothing; otherwise the name is a fixed label followed by
                // month-day and hour:minute, formatted with the device locale.
                if (queue.isNotEmpty()) {
                    val name = "客厅歌单 · ${SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date())}"
                    // The queue read above is the snapshot at call time, so queue changes made
                    // while the save runs don't reach the saved playlist.
                    viewModel.viewModelScope.launch {
                        viewModel.repository.createPlaylist(
                            name = name,
                            tracks = queue,
                        )
                    }
                }
            }
            1 -> {
                val viewModel = receiver as PlayerViewModel
                val state = viewModel.sleepTimerRemaining
                // Each call steps the timer from off to 15, 15 to 30, 30 to 60 and 60 back to off;
                // any other stored value also turns it off.
                val minutes =
                    when (state.value) {
                        null -> 15
                        15 -> 30
                        30 -> 60
                        else -> null
                    }
                state.value = minutes
                // Cancelling the old job first keeps only one countdown alive, so stepping from 15
                // to 30 restarts from the full 30 minutes.
                viewModel.sleepCountdownJob?.cancel()
                if (minutes != null) {
                    viewModel.sleepCountdownJob =
                        viewModel.viewModelScope.launch {
                            // For 60 minutes this waits 3,600,000 ms; when it ends the timer state
                            // is cleared before playback stops.
                            delay(minutes * 60_000L)
                            state.value = null
                            viewModel.playbackEngine.stop()
                        }
                }
            }
            2 -> {
                val viewModel = receiver as PlayerViewModel
                val currentTimeout = viewModel.settings.value.immersiveTimeoutSec
                // The timeout cycles 12, 15, 30 seconds, and any value other than 12 or 15 resets
                // to 12, so 30 goes back to 12.
                val nextTimeout =
                    when (currentTimeout) {
                        12 -> 15
                        15 -> 30
                        else -> 12
                    }
                viewModel.viewModelScope.launch {
                    viewModel.preferences.setImmersiveTimeout(nextTimeout)
                }
                viewModel.scheduleImmersiveTimer()
            }
            3 -> {
                val viewModel = receiver as PlayerViewModel
                val enabled = !viewModel.settings.value.beatGlowEnabled
                // The engine gets the new toggle masked by performance mode, while the preference
                // stores the unmasked toggle, so the choice is kept even while performance mode
                // suppresses the glow.
                val effective = enabled && !viewModel.settings.value.performanceMode
                viewModel.playbackEngine.setGlow(effective)
                viewModel.viewModelScope.launch {
                    viewModel.preferences.setBeatGlow(enabled)
                }
            }
            4 -> {
                val viewModel = receiver as SettingsViewModel
                viewModel.viewModelScope.launch {
                    // Only the preference flips here; no engine state changes right away.
                    viewModel.preferences.setPauseOnUnplug(!viewModel.settingsState.value.pauseOnUnplug)
                }
            }
            5 -> {
                val viewModel = receiver as SettingsViewModel
                val enabled = !viewModel.settingsState.value.replayGainEnabled
                // The flag is set before applyTrackGain so the current track's gain is applied
                // under the new setting immediately.
                viewModel.playbackEngine.normalizeVolume = enabled
                val playback = viewModel.playbackEngine.playbackState.value
                viewModel.playbackEngine.applyTrackGain(playback.currentTrack)
                viewModel.viewModelScope.launch {
                    viewModel.preferences.setReplayGain(enabled)
                }
            }
            6 -> {
                val viewModel = receiver as SettingsViewModel
                val gapless = viewModel.settingsState.value.gaplessEnabled
                // gapless holds the old value and the new setting is its inverse, so pausing at
                // item ends equals the old value: turning gapless on stops pausing, turning it off
                // starts pausing.
                viewModel.playbackEngine.getPlayer().setPauseAtEndOfMediaItems(gapless)
                viewModel.viewModelScope.launch {
                    viewModel.preferences.setGaplessEnabled(!gapless)
                }
            }
            7 -> {
                val viewModel = receiver as SettingsViewModel
                // Same cycle as index 2, without rescheduling the immersive timer.
                val currentTimeout = viewModel.settingsState.value.immersiveTimeoutSec
                val nextTimeout =
                    when (currentTimeout) {
                        12 -> 15
                        15 -> 30
                        else -> 12
                    }
                viewModel.viewModelScope.launch {
                    viewModel.preferences.setImmersiveTimeout(nextTimeout)
                }
            }
            8 -> {
                val viewModel = receiver as SettingsViewModel
                val enabled = !viewModel.settingsState.value.beatGlowEnabled
                // As in index 3, the engine glow is masked by performance mode while the stored
                // toggle is not.
                viewModel.playbackEngine.setGlow(enabled && !viewModel.settingsState.value.performanceMode)
                viewModel.viewModelScope.launch {
                    viewModel.preferences.setBeatGlow(enabled)
                }
            }
            9 -> {
                val viewModel = receiver as SettingsViewModel
                val performanceMode = viewModel.settingsState.value.performanceMode
                // The new mode is the inverse of the old, so glow on and not new mode reduces to
                // glow on and old mode; switching performance mode on therefore turns the glow
                // off.
                viewModel.playbackEngine.setGlow(performanceMode && viewModel.settingsState.value.beatGlowEnabled)
                viewModel.viewModelScope.launch {
                    viewModel.preferences.setPerformanceMode(!performanceMode)
                }
            }
            10 -> {
                val viewModel = receiver as SettingsViewModel
                val enabled = !viewModel.settingsState.value.hiResPassthrough
                viewModel.viewModelScope.launch {
                    viewModel.preferences.setHiResPassthrough(enabled)
                }
            }
            15 -> {
                val viewModel = receiver as LibraryViewModel
                // Removes the last character of the query; an empty query is left as is.
                if (viewModel.query.value.isNotEmpty()) viewModel.query.value = viewModel.query.value.dropLast(1)
            }
            16 -> (receiver as LibraryViewModel).query.value = ""
            17 -> (receiver as LibraryViewModel).refresh()
        }
        // Branches that produce nothing still yield Unit, since invoke returns Any?.
        return Unit
    }
}
