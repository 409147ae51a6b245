/*
 * Stores value as the immersive timeout setting by passing a PutImmersiveTimeoutAction and the
 * settings DataStore for the player's context to editPreferences.
 */
package app.player

import app.prefs.PutImmersiveTimeoutAction
import app.prefs.editPreferences
import app.prefs.AuraStore

internal class PlayerActionLambda(
    private val player: PlayerViewModel,
    private val value: Int,
) {
    suspend fun invoke() {
        val preferences = player.preferences
        editPreferences(AuraStore.getAuraDataStore(preferences.context), PutImmersiveTimeoutAction(value, null))
    }
}
