/*
 * Builds a palette from a bitmap on the Default dispatcher. Once withContext returns, it assigns
 * the result to the view model's paletteState in the caller's context.
 */
package app.player

import android.graphics.Bitmap
import app.ui.aura.buildPalette
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Generates a palette from a bitmap off the main thread and publishes it to the view model. */
suspend fun extractPalette(viewModel: PlayerViewModel, bitmap: Bitmap) {
    val palette = withContext(Dispatchers.Default) {
        buildPalette(bitmap)
    }
    viewModel.paletteState.value = palette
}

/** extractPalette as the launch block that ActionDispatcher starts. */
class PaletteExtractor(
    private val viewModel: PlayerViewModel,
    private val bitmap: Bitmap,
    continuation: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = extractPalette(viewModel, bitmap)
}
