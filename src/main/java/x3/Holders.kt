/* Joins the obfuscated members of the R8-merged holder x3.a_2 to the library calls they stood for. */
package x3

import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

object a_2 {
    /** Offset(x, y). */
    @JvmStatic
    fun F(x: Float, y: Float): Offset = Offset(x, y)

    /** Modifier.border(width, color, shape) with a raw color. */
    @JvmStatic
    fun K(modifier: Modifier, width: Float, color: Long, shape: Shape): Modifier =
        modifier.border(width.dp, Color(color.toULong()), shape)

    /** Color.modulate(alpha) on a raw color: its alpha times alpha, unchanged for NaN or alpha >= 1. */
    @JvmStatic
    fun o0(color: Long, alpha: Float): Long {
        val value = Color(color.toULong())
        return if (alpha.isNaN() || alpha >= 1f) color else value.copy(alpha = value.alpha * alpha).value.toLong()
    }
}
