/*
 * Saves the given acoustic preset by passing a PutAcousticPresetAction and the settings DataStore
 * from the player's context to editPreferences.
 */
package app.player

import app.prefs.PutAcousticPresetAction
import app.prefs.editPreferences
import app.prefs.AuraStore
import app.audio.AcousticPreset

internal class PlaybackPositionSync(
    private val player: PlayerViewModel,
    private val source: AcousticPreset,
) {
    suspend fun sync() {
        val preferences = player.preferences
        editPreferences(AuraStore.getAuraDataStore(preferences.context), PutAcousticPresetAction(source, null))
    }
}
