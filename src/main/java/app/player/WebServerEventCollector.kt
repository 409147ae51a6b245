/*
 * Feeds each event from the web server's event flow into a PlaybackStateCollector built with the
 * argument 1.
 */
package app.player

internal class WebServerEventCollector(
    private val viewModel: PlayerViewModel,
) {
    suspend fun run() {
        viewModel.webServer.events.collect(PlaybackStateCollector(viewModel, 1))
    }
}
