/*
 * Stores value as the immersive timeout setting by passing a PutImmersiveTimeoutAction and the
 * settings DataStore for the player's context to editPreferences.
 */
package app.player

import app.prefs.PutImmersiveTimeoutAction
import app.prefs.editPreferences
import app.prefs.AuraStore

internal class SaveImmersiveTimeoutJob(
    private val viewModel: PlayerViewModel,
    private val value: Int,
) {
    suspend fun run() {
        val preferences = viewModel.preferences
        editPreferences(AuraStore.getAuraDataStore(preferences.context), PutImmersiveTimeoutAction(value, null))
    }
}
