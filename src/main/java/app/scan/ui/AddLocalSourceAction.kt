/*
 * Clears stored session data, saves the built-in local and USB source, then tells the caller it
 * has started.
 */
package app.scan.ui

import com.solvitec.tv.core.data.db.SourceEntity

class AddLocalSourceAction(val viewModel: SettingsViewModel, val onStarted: () -> Unit) {
    suspend operator fun invoke() {
        viewModel.preferences.clearData()
        val entity = SourceEntity("local_music_default", "本机与外接 U 盘", "LOCAL", "AUTO_LOCAL_AND_USB")
        viewModel.repository.saveSource(entity)
        // Runs only if both calls above return without throwing.
        onStarted()
    }
}
