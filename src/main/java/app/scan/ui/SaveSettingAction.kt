/*
 * Writes one acoustic preset into the app's preferences DataStore when invoked.
 */
package app.scan.ui

import androidx.datastore.preferences.core.edit
import app.audio.AcousticPreset
import app.prefs.PutAcousticPresetAction
import app.prefs.AuraStore

class SaveSettingAction(val viewModel: SettingsViewModel, val acousticPreset: AcousticPreset) {
    suspend operator fun invoke() {
        val dataStore = AuraStore.getAuraDataStore(viewModel.preferences.context)
        // The edit applies the change as one atomic transaction and suspends until it is written,
        // so the value is stored once invoke returns.
        dataStore.edit { prefs ->
            PutAcousticPresetAction(acousticPreset).invoke(prefs)
        }
    }
}
