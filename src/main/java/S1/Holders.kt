/* Joins the obfuscated members of the R8-merged holder S1.f_2. */
package S1

import androidx.compose.ui.graphics.vector.ImageVector

object f_2 {
    /** Cached Icons.Rounded.Repeat, built on first use. */
    @JvmStatic
    var b: ImageVector? = null
}
