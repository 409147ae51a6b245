/*
 * The platform MediaDescription's getters as media-compat's MediaDescriptionCompat reads them
 * (its Api21Impl and Api23Impl), and the compat description's framework form (mDescriptionFwk).
 */
package media.parcel

import android.graphics.Bitmap
import android.media.MediaDescription
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat

internal object MediaDescriptionApi21 {
    fun getDescription(description: MediaDescription): CharSequence? = description.description

    fun getExtras(description: MediaDescription): Bundle? = description.extras

    fun getIconBitmap(description: MediaDescription): Bitmap? = description.iconBitmap

    fun getIconUri(description: MediaDescription): Uri? = description.iconUri

    fun getMediaId(description: MediaDescription): String? = description.mediaId

    fun getSubtitle(description: MediaDescription): CharSequence? = description.subtitle

    fun getTitle(description: MediaDescription): CharSequence? = description.title
}

internal object MediaDescriptionApi23 {
    fun getMediaUri(description: MediaDescription): Uri? = description.mediaUri
}

private val descriptionFwkField =
    MediaDescriptionCompat::class.java.getDeclaredField("mDescriptionFwk").apply { isAccessible = true }

/** The platform MediaDescription the compat description was made from, or builds on demand. */
internal var MediaDescriptionCompat.frameworkDescription: MediaDescription?
    get() = mediaDescription as MediaDescription?
    set(value) = descriptionFwkField.set(this, value)
