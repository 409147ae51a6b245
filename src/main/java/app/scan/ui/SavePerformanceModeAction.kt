/*
 * Stores the given flag as the performance mode setting through one atomic DataStore edit that
 * suspends until written.
 */
package app.scan.ui

import androidx.datastore.preferences.core.edit
import app.prefs.PutPerformanceModeAction
import app.prefs.AuraStore

class SavePerformanceModeAction(val viewModel: SettingsViewModel, val enabled: Boolean) {
    suspend operator fun invoke() {
        val dataStore = AuraStore.getAuraDataStore(viewModel.preferences.context)
        dataStore.edit { prefs ->
            PutPerformanceModeAction(enabled).invoke(prefs)
        }
    }
}
