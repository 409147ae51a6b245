/* Joins the obfuscated names of the merged holder I1.b_2: sp units and a cached icon. */
package I1

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

object b_2 {
    /** Cached Icons.Rounded.MusicNote, built on first use. */
    @JvmStatic
    var b: ImageVector? = null

    /** Int.sp. */
    @JvmStatic
    fun F(value: Int): TextUnit = value.sp

    /** Double.sp. */
    @JvmStatic
    fun E(value: Double): TextUnit = value.sp
}
