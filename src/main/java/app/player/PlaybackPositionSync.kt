/*
 * Saves the given acoustic preset by passing a PutAcousticPresetAction and the settings DataStore
 * from the player's context to i3.z_2.G.
 */
package app.player

import app.prefs.PutAcousticPresetAction
import app.prefs.AuraStore
import app.audio.AcousticPreset

internal class PlaybackPositionSync(
    private val player: PlayerViewModel,
    private val source: AcousticPreset,
) {
    suspend fun sync() {
        val preferences = player.preferences
        i3.z_2.G(AuraStore.getAuraDataStore(preferences.context), PutAcousticPresetAction(source, null))
    }
}
