/*
 * Click handler whose work depends on mode: mode 0 flips a boolean state and clears the view
 * model's statusMessageState. Any other mode reads the current UpdateState and launches download,
 * install or check work on viewModelScope.
 */
package app.scan.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.ui.getBooleanValue
import app.update.UpdateState
import kotlinx.coroutines.launch

class SyncAction(
    private val viewModel: SettingsViewModel,
    private val state: MutableState<Any?>,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                state.value = !getBooleanValue(state)
                viewModel.statusMessageState.value = null
            }
            else -> {
                // Copied into a local so the smart casts below hold, and so the launched download
                // gets the manifest seen at click time.
                val current = state.value
                when {
                    current is UpdateState.Available -> {
                        val manifest = current.manifest
                        viewModel.viewModelScope.launch { viewModel.startDownload(manifest) }
                    }
                    current is UpdateState.ReadyToInstall -> viewModel.updateManager.launchInstaller(current.apkFile)
                    // A press while checking or downloading does nothing.
                    current == UpdateState.Checking || current is UpdateState.Downloading -> Unit
                    else -> viewModel.viewModelScope.launch { viewModel.checkForUpdates() }
                }
            }
        }
    }
}
