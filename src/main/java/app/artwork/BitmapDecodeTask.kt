/*
 * Runs inside the coroutine that ArtworkBitmapLoader launches and settles the future with
 * whichever decode succeeds.
 */
package app.artwork

import android.graphics.Bitmap
import com.google.common.util.concurrent.SettableFuture

/** Decodes from the resolved URI first, falls back to the embedded bytes, and completes [future]. */
class BitmapDecodeTask(
    private val uriString: String?,
    private val bytes: ByteArray?,
    private val future: SettableFuture<Bitmap>,
    private val loader: ArtworkBitmapLoader,
) {
    suspend fun run() {
        val primary = uriString?.let { loader.decodeSafely(it) }
        // The bytes are decoded only when there is no URI string or its decode gives null; if both
        // fail, set(null) completes the future with null.
        val result = primary ?: bytes?.let { loader.decodeSafely(it) }
        future.set(result)
    }
}
