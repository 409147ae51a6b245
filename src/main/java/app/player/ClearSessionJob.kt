/*
 * Asks the preferences store to clear its data and passes the force flag through unchanged.
 */
package app.player

internal class ClearSessionJob(
    private val viewModel: PlayerViewModel,
    private val force: Boolean,
) {
    suspend fun run() {
        viewModel.preferences.clearData(force)
    }
}
