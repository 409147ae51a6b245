/*
 * Stores the given flag as the gapless setting through one atomic DataStore edit that suspends
 * until written.
 */
package app.scan.ui

import androidx.datastore.preferences.core.edit
import app.prefs.PutGaplessAction
import app.prefs.AuraStore

class SaveGaplessAction(val viewModel: SettingsViewModel, val enabled: Boolean) {
    suspend operator fun invoke() {
        val dataStore = AuraStore.getAuraDataStore(viewModel.preferences.context)
        dataStore.edit { prefs ->
            PutGaplessAction(enabled).invoke(prefs)
        }
    }
}
