/*
 * Rebuilds media objects from a Parcel through one Parcelable.Creator, where creatorType picks the
 * class. createFromParcel and newArray switch on the same numbers and must stay in step, so each
 * number reads and allocates the same class. Above 6 is IntentSenderRequest. Type 2 is the most
 * involved path: it converts a platform MediaDescription into its compat form and pulls out values
 * packed into its extras.
 */
package media.parcel

import android.content.Intent
import android.media.MediaDescription
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.os.ResultReceiver
import androidx.activity.result.ActivityResult
import androidx.versionedparcelable.ParcelImpl
import androidx.activity.result.IntentSenderRequest

internal class MediaParcelCreator(val creatorType: Int) : Parcelable.Creator<Any?> {

    override fun createFromParcel(parcel: Parcel): Any? {
        when (creatorType) {
            0 -> return ParcelImpl(parcel)
            1 -> return MediaBrowserCompat.MediaItem.CREATOR.createFromParcel(parcel)
            2 -> {
                val description = MediaDescription.CREATOR.createFromParcel(parcel)
                // A null platform description yields null rather than an empty compat object.
                if (description == null) return null

                val id = MediaDescriptionApi21.getMediaId(description)
                val title = MediaDescriptionApi21.getTitle(description)
                val subtitle = MediaDescriptionApi21.getSubtitle(description)
                val summary = MediaDescriptionApi21.getDescription(description)
                val icon = MediaDescriptionApi21.getIconBitmap(description)
                val iconUri = MediaDescriptionApi21.getIconUri(description)

                // extras go through MediaSessionCompat.unparcelWithClassLoader first; then the media URI key
                // and a null-bundle marker are looked for in them.
                var extras = MediaDescriptionApi21.getExtras(description)
                if (extras != null) {
                    extras = android.support.v4.media.session.MediaSessionCompat.unparcelWithClassLoader(extras)
                }

                var mediaUri: Uri? = null
                if (extras != null) {
                    mediaUri = extras.getParcelable<Uri>("android.support.v4.media.description.MEDIA_URI")
                }

                // When extras carried a URI, a bundle holding only that URI and the null-bundle
                // flag (size 2) means there were no extras and becomes null. Otherwise both keys
                // are removed, so only the other entries remain.
                if (mediaUri != null) {
                    if (extras!!.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") &&
                        extras.size() == 2) {
                        extras = null
                    } else {
                        extras.remove("android.support.v4.media.description.MEDIA_URI")
                        extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                    }
                }

                // A URI found in extras takes precedence; without one, getMediaUri supplies the value
                // from the description itself.
                val resultUri = if (mediaUri == null) {
                    MediaDescriptionApi23.getMediaUri(description)
                } else {
                    mediaUri
                }

                val compatDesc = MediaDescriptionCompat(id, title, subtitle, summary, icon, iconUri, extras, resultUri)
                compatDesc.frameworkDescription = description
                return compatDesc
            }
            3 -> return MediaMetadataCompat(parcel)
            // The rating reads an int and then a float, so the parcel must have been written in
            // that order.
            4 -> return RatingCompat(parcel.readInt(), parcel.readFloat())
            5 -> return ResultReceiver(parcel)
            6 -> {
                val code = parcel.readInt()
                // The int code comes first, then an int flag; zero means no Intent follows, and
                // any other value means an Intent is read next.
                val intent = if (parcel.readInt() == 0) null else Intent.CREATOR.createFromParcel(parcel)
                return ActivityResult(intent, code)
            }
            else -> return IntentSenderRequest(parcel)
        }
    }

    /**
     * Each branch allocates an array of the same class that createFromParcel builds for that
     * number, cast to Array<Any?> to fit the single generic creator.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        when (creatorType) {
            0 -> return arrayOfNulls<ParcelImpl>(size) as Array<Any?>
            1 -> return arrayOfNulls<MediaBrowserCompat.MediaItem>(size) as Array<Any?>
            2 -> return arrayOfNulls<MediaDescriptionCompat>(size) as Array<Any?>
            3 -> return arrayOfNulls<MediaMetadataCompat>(size) as Array<Any?>
            4 -> return arrayOfNulls<RatingCompat>(size) as Array<Any?>
            5 -> return arrayOfNulls<ResultReceiver>(size) as Array<Any?>
            6 -> return arrayOfNulls<ActivityResult>(size) as Array<Any?>
            else -> return arrayOfNulls<IntentSenderRequest>(size) as Array<Any?>
        }
    }
}
