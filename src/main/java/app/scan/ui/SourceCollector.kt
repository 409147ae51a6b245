/*
 * Collects the view model's saved-source signals for the home screen: each saved source runs the
 * screen's callback, which moves on to the library (ObserveSourcesJob).
 */
package app.scan.ui

import kotlinx.coroutines.flow.FlowCollector

class SourceCollector(
    @Suppress("unused") private val viewModel: SettingsViewModel,
    private val callback: () -> Unit,
    @Suppress("unused") private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        callback()
    }
}
