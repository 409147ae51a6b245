/*
 * Starts the APK download for the given update manifest through the view model's update manager.
 */
package app.scan.ui

import com.solvitec.tv.core.data.update.UpdateManifest

class UpdateCheckAction(val viewModel: SettingsViewModel, val manifest: UpdateManifest) {
    suspend operator fun invoke() {
        viewModel.updateManager.downloadApk(manifest)
    }
}
