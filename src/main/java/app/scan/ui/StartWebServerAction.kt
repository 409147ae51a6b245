/*
 * Starts the view model's web server, suspending until start returns.
 */
package app.scan.ui

class StartWebServerAction(val viewModel: SettingsViewModel) {
    suspend operator fun invoke() {
        viewModel.webServer.start()
    }
}
