/*
 * Stores value as the immersive timeout setting by passing a PutImmersiveTimeoutAction and the
 * settings DataStore for the player's context to the store's own edit.
 */
package app.player

import app.prefs.PutImmersiveTimeoutAction
import androidx.datastore.preferences.core.edit
import app.prefs.AuraStore

internal class SaveImmersiveTimeoutJob(
    private val viewModel: PlayerViewModel,
    private val value: Int,
) {
    suspend fun run() {
        val preferences = viewModel.preferences
        AuraStore.getAuraDataStore(preferences.context).edit(PutImmersiveTimeoutAction(value))
    }
}
