/*
 * Measures the cover cache on the IO dispatcher and publishes the result, in megabytes, to the
 * view model's cache size state.
 */
package app.scan.ui

import app.cover.cache.CacheSizeCalculator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadCacheSizeAction(val viewModel: SettingsViewModel) {
    suspend operator fun invoke() {
        val query = CacheSizeCalculator(viewModel.coverCacheManager)
        // The size query runs off the caller's thread; the assignment below runs after withContext
        // returns to the caller's dispatcher.
        val bytes = withContext(Dispatchers.IO) {
            query.invoke()
        }
        // Bytes to megabytes
        val cacheSizeMb = bytes / (1024.0f * 1024.0f)
        // Example: 5,242,880 bytes gives 5.0.
        viewModel.cacheSizeState.value = cacheSizeMb
    }
}
