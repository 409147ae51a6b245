/*
 * Saves the given acoustic preset by passing a PutAcousticPresetAction and the settings DataStore
 * from the player's context to the store's own edit.
 */
package app.player

import app.prefs.PutAcousticPresetAction
import androidx.datastore.preferences.core.edit
import app.prefs.AuraStore
import app.audio.AcousticPreset

internal class PlaybackPositionSync(
    private val player: PlayerViewModel,
    private val source: AcousticPreset,
) {
    suspend fun sync() {
        val preferences = player.preferences
        AuraStore.getAuraDataStore(preferences.context).edit(PutAcousticPresetAction(source))
    }
}
