/*
 * Passes the enabled flag to the telemetry queue's enabled-state update.
 */
package app.scan.ui

class SetEnabledAction(val viewModel: SettingsViewModel, val enabled: Boolean) {
    suspend operator fun invoke() {
        viewModel.telemetry.updateEnabledState(enabled)
    }
}
