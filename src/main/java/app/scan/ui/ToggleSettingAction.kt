/*
 * Flips the show-demo-tracks setting by writing the inverse of the value that settingsState
 * currently holds.
 */
package app.scan.ui

import androidx.datastore.preferences.core.edit
import app.prefs.PutShowDemoTracksAction
import app.prefs.getAuraDataStore

class ToggleSettingAction(val viewModel: MusicViewModel) {
    suspend operator fun invoke() {
        // This is the cached StateFlow value, which stays at the default UserSettings() until the
        // preferences flow has emitted.
        val newEnabled = !viewModel.settingsState.value.showDemoTracks
        val dataStore = getAuraDataStore(viewModel.preferences.context)
        dataStore.edit { prefs ->
            PutShowDemoTracksAction(newEnabled).invoke(prefs)
        }
    }
}
