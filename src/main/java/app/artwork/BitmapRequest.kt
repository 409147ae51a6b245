/*
 * Records one artwork request, meaning its URI, its embedded bytes and the future handed back, so
 * that ArtworkBitmapLoader can compare a new request against it and then reuse or cancel that
 * future.
 */
package app.artwork

import android.graphics.Bitmap
import android.net.Uri
import com.google.common.util.concurrent.SettableFuture
import java.util.Arrays

/** Pending request returned to the Media3 framework. */
data class BitmapRequest(
  val uri: Uri?,
  val embedded: ByteArray?,
  val future: SettableFuture<Bitmap>,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BitmapRequest) return false
    if (uri != other.uri) return false
    if (embedded != other.embedded) return false
    if (future != other.future) return false
    return true
  }

  override fun hashCode(): Int {
    // A null URI adds 0 here, and the bytes are hashed by content rather than by identity.
    var result = uri.hashCode()
    result = 31 * result + (embedded?.contentHashCode() ?: 0)
    result = 31 * result + future.hashCode()
    return result
  }

  override fun toString(): String =
    "Request(key=$uri, embedded=${Arrays.toString(embedded)}, future=$future)"
}
