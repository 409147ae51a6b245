/* Joins the obfuscated members of the R8-merged holder g2.g to the library calls they stood for. */
package g2

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.vector.ImageVector

object g {
    /** Cached Icons.Rounded.SkipPrevious, built on first use. */
    @JvmStatic
    var a_3: ImageVector? = null

    /** CornerRadius(x, y). */
    @JvmStatic
    fun d(x: Float, y: Float): CornerRadius = CornerRadius(x, y)
}
