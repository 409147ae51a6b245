/*
 * Collects the view model's openLibraryRequests with a SourceCollector, suspending until the flow
 * ends or is cancelled.
 */
package app.scan.ui

class ObserveSourcesJob(val viewModel: SettingsViewModel, val callback: () -> Unit) {
    suspend fun run() {
        val flow = viewModel.openLibraryRequests
        val collector = SourceCollector(viewModel, callback, 1)
        flow.collect(collector)
    }
}
