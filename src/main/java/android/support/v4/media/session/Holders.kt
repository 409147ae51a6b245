/* Joins the obfuscated library members of the R8-merged holder android.support.v4.media.session.b_2. */
package android.support.v4.media.session

import androidx.compose.ui.graphics.vector.ImageVector

object b_2 {
    /** Cached Icons.Rounded.SkipNext, built on first use. */
    @JvmStatic
    var a_3: ImageVector? = null
}
