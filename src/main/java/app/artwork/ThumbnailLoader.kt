/*
 * Fetches artwork through Coil as a software image fitted to 256 pixels. It then returns either
 * Coil's own bitmap or a copy drawn onto a new ARGB_8888 bitmap of the computed size.
 */
package app.artwork

import android.content.Context
import android.graphics.Bitmap
import coil3.BitmapImage
import coil3.imageLoader
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.allowHardware
import coil3.size.Precision
import coil3.size.Scale

private const val NOTIFICATION_BITMAP_SIZE = 256

/**
 * Loads [data] through the app's Coil image loader and returns a software bitmap whose longer
 * side is at most [NOTIFICATION_BITMAP_SIZE], or null when loading fails or the image is empty.
 */
internal object ThumbnailLoader {
  suspend fun load(context: Context, data: Any?): Bitmap? {
    val request =
      ImageRequest.Builder(context)
        .data(data)
        .size(NOTIFICATION_BITMAP_SIZE)
        .scale(Scale.FIT)
        .precision(Precision.EXACT)
        .allowHardware(false)
        .build()
    // An error result gives null instead of a bitmap.
    val result = context.imageLoader.execute(request) as? SuccessResult ?: return null
    val loaded = result.image
    val max = maxOf(loaded.width, loaded.height)
    // This check runs before the divisions below, so an image with both sides zero never reaches a
    // division by zero.
    if (loaded.width <= 0 || loaded.height <= 0) return null
    // Each side is scaled by 256 over the longer side, and coerceIn stops any enlargement. For
    // example, 1000x500 becomes 256x128, while 100x50 stays 100x50. Long arithmetic keeps the
    // product from overflowing.
    val width = (NOTIFICATION_BITMAP_SIZE.toLong() * loaded.width / max.toLong()).toInt().coerceIn(1, loaded.width)
    val height = (NOTIFICATION_BITMAP_SIZE.toLong() * loaded.height / max.toLong()).toInt().coerceIn(1, loaded.height)
    val config = Bitmap.Config.ARGB_8888
    // Reuse the decoded bitmap when it already has the target size and config.
    val reusable = (loaded as? BitmapImage)?.bitmap
    if (reusable != null && reusable.width == width && reusable.height == height && reusable.config == config) return reusable
    val out = Bitmap.createBitmap(width, height, config)
    val canvas = android.graphics.Canvas(out)
    loaded.draw(canvas)
    return out
  }
}
