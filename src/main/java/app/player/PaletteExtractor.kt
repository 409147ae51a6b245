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
