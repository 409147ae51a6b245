/* Joins the obfuscated names of the merged holder I1.b_2: sp units. */
package I1

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

object b_2 {
    /** Int.sp. */
    @JvmStatic
    fun F(value: Int): TextUnit = value.sp

    /** Double.sp. */
    @JvmStatic
    fun E(value: Double): TextUnit = value.sp
}
