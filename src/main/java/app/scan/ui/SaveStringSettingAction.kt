/*
 * Writes the given text as the update manifest URL into the preferences DataStore through one
 * atomic edit.
 */
package app.scan.ui

import androidx.datastore.preferences.core.edit
import app.prefs.PutUpdateManifestUrlAction
import app.prefs.AuraStore

class SaveStringSettingAction(val viewModel: SettingsViewModel, val text: String) {
    suspend operator fun invoke() {
        val dataStore = AuraStore.getAuraDataStore(viewModel.preferences.context)
        dataStore.edit { prefs ->
            PutUpdateManifestUrlAction(text).invoke(prefs)
        }
    }
}

/** The save as the launch block that MultiLambda starts. */
fun SaveStringSettingAction(viewModel: SettingsViewModel, text: String, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit =
    { SaveStringSettingAction(viewModel, text).invoke() }
