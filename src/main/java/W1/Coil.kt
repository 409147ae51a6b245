/* Joins the obfuscated Coil names of package W1 to coil3. */
package W1

import android.graphics.Bitmap
import coil3.BitmapImage

typealias a_2 = BitmapImage

/** BitmapImage.bitmap. */
val BitmapImage.a: Bitmap get() = bitmap
