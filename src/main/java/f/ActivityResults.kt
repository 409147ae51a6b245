/* Joins the obfuscated names of package f to androidx.activity.result's parcelable classes. */
package f

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest

typealias a_2 = ActivityResult
typealias f_2 = IntentSenderRequest

/** ActivityResult(resultCode, data), called with the data first. */
fun a_2(data: Intent?, resultCode: Int): ActivityResult = ActivityResult(resultCode, data)
