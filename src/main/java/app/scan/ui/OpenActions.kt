/*
 * Runs the callback inside a coroutine in the view model's scope, so it starts on that scope's
 * dispatcher and is cancelled when the view model is cleared. Both kind branches take this same
 * path.
 */
package app.scan.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// Launches the callback in the view model's scope; both kinds do the same.
class OpenActions(
    val viewModel: SettingsViewModel,
    val callback: () -> Unit,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                viewModel.viewModelScope.launch {
                    callback()
                }
            }

            else -> {
                viewModel.viewModelScope.launch {
                    callback()
                }
            }
        }
    }
}
