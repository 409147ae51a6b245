/*
 * Stores the given flag as the beat glow setting through one atomic DataStore edit that suspends
 * until written.
 */
package app.scan.ui

import androidx.datastore.preferences.core.edit
import app.prefs.PutBeatGlowAction
import app.prefs.AuraStore

class SaveBeatGlowAction(val viewModel: SettingsViewModel, val enabled: Boolean) {
    suspend operator fun invoke() {
        val dataStore = AuraStore.getAuraDataStore(viewModel.preferences.context)
        dataStore.edit { prefs ->
            PutBeatGlowAction(enabled).invoke(prefs)
        }
    }
}
