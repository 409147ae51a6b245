/*
 * Flips the show-demo-tracks setting by writing the inverse of the stored value, read inside the
 * same edit.
 */
package app.scan.ui

import androidx.datastore.preferences.core.edit
import app.prefs.PutShowDemoTracksAction
import app.prefs.SettingsKeys
import app.prefs.UserSettings
import app.prefs.AuraStore

class ToggleSettingAction(val viewModel: SettingsViewModel) {
    suspend operator fun invoke() {
        val dataStore = AuraStore.getAuraDataStore(viewModel.preferences.context)
        dataStore.edit { prefs ->
            // Read inside the edit, so a second toggle or one before settingsState has loaded
            // flips the stored value; an unset key is the default.
            val newEnabled = !(prefs[SettingsKeys.showDemoTracks] ?: UserSettings().showDemoTracks)
            PutShowDemoTracksAction(newEnabled).invoke(prefs)
        }
    }
}
