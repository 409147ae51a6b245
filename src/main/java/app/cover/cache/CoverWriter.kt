/*
 * Produces a cached WebP thumbnail for one key, naming the file from the key's hash and
 * downscaling oversized bitmaps before writing.
 */
package app.cover.cache

import android.graphics.Bitmap
import android.os.Build
import java.io.File
import java.io.FileOutputStream

/**
 * Writes one cover to `aura_cover_cache/webp/<hash>_400.webp` and returns the
 * `file:` URI of the result.
 *
 * Bitmaps larger than 400px on either side are scaled to 400x400 before being
 * compressed to WebP at quality 86: `CompressFormat.WEBP_LOSSY` on API 30+,
 * the deprecated `.WEBP` on anything older.
 */
internal class CoverWriter(
    private val cache: CoverCache,
    private val key: String,
    private val bitmap: Bitmap,
) {
    operator fun invoke(): String {
        cache.webpDir.mkdirs()

        // Keys with equal hashCode share one file and overwrite each other; a negative hash gives
        // names like -42_400.webp.
        val file = File(cache.webpDir, "${key.hashCode()}_400.webp")
        val scaled = if (bitmap.width > 400 || bitmap.height > 400) {
            // Both sides are forced to 400, so an 800x600 bitmap becomes 400x400 and loses its
            // aspect ratio.
            Bitmap.createScaledBitmap(bitmap, 400, 400, true)
        } else {
            bitmap
        }

        val format = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Bitmap.CompressFormat.WEBP_LOSSY
        else @Suppress("DEPRECATION") Bitmap.CompressFormat.WEBP

        FileOutputStream(file).use { out ->
            scaled.compress(format, 86, out)
        }

        return file.toURI().toString()
    }
}
