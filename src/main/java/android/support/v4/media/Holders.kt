/*
 * Joins the obfuscated names of package android.support.v4.media to media-compat: a_2 and b_2 are
 * MediaDescriptionCompat's Api21Impl/Api23Impl getters of the platform MediaDescription, and n is
 * the compat description's framework form (mDescriptionFwk).
 */
package android.support.v4.media

import android.graphics.Bitmap
import android.media.MediaDescription
import android.net.Uri
import android.os.Bundle

object a_2 {
    @JvmStatic
    fun c(description: MediaDescription): CharSequence? = description.description

    @JvmStatic
    fun d(description: MediaDescription): Bundle? = description.extras

    @JvmStatic
    fun e(description: MediaDescription): Bitmap? = description.iconBitmap

    @JvmStatic
    fun f(description: MediaDescription): Uri? = description.iconUri

    @JvmStatic
    fun g(description: MediaDescription): String? = description.mediaId

    @JvmStatic
    fun h(description: MediaDescription): CharSequence? = description.subtitle

    @JvmStatic
    fun i(description: MediaDescription): CharSequence? = description.title
}

object b_2 {
    @JvmStatic
    fun a(description: MediaDescription): Uri? = description.mediaUri
}

private val descriptionFwkField =
    MediaDescriptionCompat::class.java.getDeclaredField("mDescriptionFwk").apply { isAccessible = true }

/** The platform MediaDescription the compat description was made from, or builds on demand. */
var MediaDescriptionCompat.n: MediaDescription?
    get() = mediaDescription as MediaDescription?
    set(value) = descriptionFwkField.set(this, value)
