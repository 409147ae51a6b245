/*
 * Stores value as the immersive timeout setting by passing a PutImmersiveTimeoutAction and the
 * settings DataStore for the player's context to the store's own edit.
 */
package app.player

import app.prefs.PutImmersiveTimeoutAction
import androidx.datastore.preferences.core.edit
import app.prefs.AuraStore

internal class PlayerActionLambda(
    private val player: PlayerViewModel,
    private val value: Int,
) {
    suspend fun invoke() {
        val preferences = player.preferences
        AuraStore.getAuraDataStore(preferences.context).edit(PutImmersiveTimeoutAction(value))
    }
}
