/*
 * Implements Media3's BitmapLoader so that byte, URI and metadata requests all go through
 * startLoad. startLoad checks the request against lastRequest, reuses or cancels that request's
 * future, and then launches a BitmapDecodeTask in scope. The task calls back into decodeSafely,
 * which hands the work to ServiceArtworkJob. Cancelling the returned future stops the coroutine,
 * and the end of the coroutine settles the future.
 */
package app.artwork

import android.graphics.Bitmap
import android.net.Uri
import androidx.media3.common.MediaMetadata
import androidx.media3.common.util.BitmapLoader
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.google.common.util.concurrent.SettableFuture
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * [BitmapLoader] for the media session's artwork.
 *
 * - Artwork from the URI, resolved to a string by [uriResolver], is tried first; the embedded
 *   artwork bytes are the fallback.
 * - A request with the same URI and bytes as the previous one returns the previous future.
 * - Any other request cancels the previous request's future.
 */
@UnstableApi
class ArtworkBitmapLoader(
  private val scope: CoroutineScope,
  private val uriResolver: (Uri) -> String?,
  private val decoder: ServiceArtworkJob,
) : BitmapLoader {

  /**
   * This is the one request that later calls are compared with. It is cleared when a call brings
   * neither a usable URI nor bytes.
   */
  private var lastRequest: BitmapRequest? = null

  /**
   * CancellationException is rethrown so that coroutine cancellation still propagates, while any
   * other failure becomes null so that the caller can try the fallback source.
   */
  internal suspend fun decodeSafely(source: Any): Bitmap? =
    try {
      decoder.run(source)
    } catch (e: CancellationException) {
      throw e
    } catch (_: Exception) {
      null
    }

  private fun startLoad(bytes: ByteArray?, uri: Uri?): ListenableFuture<Bitmap> {
    // A URI that the resolver maps to null is treated the same as having no URI.
    val uriString = uri?.let { u -> uriResolver(u) }
    val previous = lastRequest
    // When there is nothing to decode, the previous future is cancelled and an already completed
    // future holding null is returned.
    if (uriString == null && bytes == null) {
      lastRequest = null
      previous?.future?.cancel(false)
      return Futures.immediateFuture(null)
    }
    // contentEquals compares the arrays by value and treats two nulls as equal, so a repeated
    // URI-only request gets the same future back.
    if (previous != null && previous.uri == uri && previous.embedded.contentEquals(bytes)) return previous.future
    previous?.future?.cancel(false)
    val future = SettableFuture.create<Bitmap>()
    lastRequest = BitmapRequest(uri, bytes, future)
    val task = BitmapDecodeTask(uriString, bytes, future, this)
    val job = scope.launch { task.run() }
    // Cancelling the returned future, for example when a newer request replaces this one, cancels
    // the decode coroutine.
    future.addListener({ if (future.isCancelled) job.cancel(null) }, MoreExecutors.directExecutor())
    // If task.run has already set a result, cancel(true) does nothing; if the job ended before
    // setting one, the future ends as cancelled and never stays pending.
    job.invokeOnCompletion { _ -> future.cancel(true) }
    return future
  }

  override fun decodeBitmap(data: ByteArray): ListenableFuture<Bitmap> = startLoad(data, null)

  override fun loadBitmap(uri: Uri): ListenableFuture<Bitmap> = startLoad(null, uri)

  override fun loadBitmapFromMetadata(metadata: MediaMetadata): ListenableFuture<Bitmap> =
    startLoad(metadata.artworkData, metadata.artworkUri)

  override fun supportsMimeType(mimeType: String): Boolean = Util.isBitmapFactorySupportedMimeType(mimeType)
}
