/*
 * Saves the given acoustic preset by passing a PutAcousticPresetAction and the settings DataStore
 * from the player's context to the store's own edit.
 */
package app.player

import app.prefs.PutAcousticPresetAction
import androidx.datastore.preferences.core.edit
import app.prefs.AuraStore
import app.audio.AcousticPreset

internal class SaveAcousticPresetJob(
    private val viewModel: PlayerViewModel,
    private val preset: AcousticPreset,
) {
    suspend fun run() {
        val preferences = viewModel.preferences
        AuraStore.getAuraDataStore(preferences.context).edit(PutAcousticPresetAction(preset))
    }
}
