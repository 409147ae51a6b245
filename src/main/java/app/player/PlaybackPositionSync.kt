/*
 * Saves the given acoustic preset by passing a PutAcousticPresetAction and the settings DataStore
 * from the player's context to editPreferences.
 */
package app.player

import app.prefs.PutAcousticPresetAction
import app.prefs.editPreferences
import app.prefs.AuraStore
import app.audio.AcousticPreset

internal class SaveAcousticPresetJob(
    private val viewModel: PlayerViewModel,
    private val preset: AcousticPreset,
) {
    suspend fun run() {
        val preferences = viewModel.preferences
        editPreferences(AuraStore.getAuraDataStore(preferences.context), PutAcousticPresetAction(preset, null))
    }
}
