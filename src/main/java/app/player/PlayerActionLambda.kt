/*
 * Stores value as the immersive timeout setting by passing a PutImmersiveTimeoutAction and the
 * settings DataStore for the player's context to i3.z_2.G.
 */
package app.player

import app.prefs.PutImmersiveTimeoutAction
import app.prefs.AuraStore

internal class PlayerActionLambda(
    private val player: PlayerViewModel,
    private val value: Int,
) {
    suspend fun invoke() {
        val preferences = player.preferences
        i3.z_2.G(AuraStore.getAuraDataStore(preferences.context), PutImmersiveTimeoutAction(value, null))
    }
}
