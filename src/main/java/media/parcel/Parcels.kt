/*
 * The parcel and field constructors MediaParcelCreator calls. Those the libraries keep protected or
 * package-private build the same object through the class's public CREATOR or Builder;
 * ActivityResult takes its data before its result code.
 */
package media.parcel

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.os.ResultReceiver
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.versionedparcelable.ParcelImpl

internal fun ParcelImpl(parcel: Parcel): ParcelImpl = ParcelImpl.CREATOR.createFromParcel(parcel)

internal fun MediaMetadataCompat(parcel: Parcel): MediaMetadataCompat = MediaMetadataCompat.CREATOR.createFromParcel(parcel)

/** RatingCompat(style, value): its CREATOR reads the style and then the value. */
internal fun RatingCompat(style: Int, value: Float): RatingCompat {
    val parcel = Parcel.obtain()
    try {
        parcel.writeInt(style)
        parcel.writeFloat(value)
        parcel.setDataPosition(0)
        return RatingCompat.CREATOR.createFromParcel(parcel)
    } finally {
        parcel.recycle()
    }
}

internal fun MediaDescriptionCompat(
    mediaId: String?, title: CharSequence?, subtitle: CharSequence?, description: CharSequence?, icon: Bitmap?,
    iconUri: Uri?, extras: Bundle?, mediaUri: Uri?,
): MediaDescriptionCompat = MediaDescriptionCompat.Builder()
    .setMediaId(mediaId).setTitle(title).setSubtitle(subtitle).setDescription(description).setIconBitmap(icon)
    .setIconUri(iconUri).setExtras(extras).setMediaUri(mediaUri).build()

internal fun ResultReceiver(parcel: Parcel): ResultReceiver = ResultReceiver.CREATOR.createFromParcel(parcel)

internal fun IntentSenderRequest(parcel: Parcel): IntentSenderRequest = IntentSenderRequest.CREATOR.createFromParcel(parcel)

/** ActivityResult(resultCode, data), given the data first. */
internal fun ActivityResult(data: Intent?, resultCode: Int): ActivityResult = ActivityResult(resultCode, data)
