/*
 * Stores the given flag as the replay gain setting through one atomic DataStore edit that suspends
 * until written.
 */
package app.scan.ui

import androidx.datastore.preferences.core.edit
import app.prefs.PutReplayGainAction
import app.prefs.AuraStore

class SaveReplayGainAction(val viewModel: SettingsViewModel, val enabled: Boolean) {
    suspend operator fun invoke() {
        val dataStore = AuraStore.getAuraDataStore(viewModel.preferences.context)
        dataStore.edit { prefs ->
            PutReplayGainAction(enabled).invoke(prefs)
        }
    }
}
