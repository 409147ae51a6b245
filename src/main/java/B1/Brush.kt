/* Joins the obfuscated B1.i_2 to androidx.compose.ui.graphics.Brush. */
package B1

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode

object i_2 {
    /** Brush.radialGradient(colors, center, radius); mask bit 8 selects the default tile mode (Clamp), the only one used. */
    @JvmStatic
    fun w(colors: List<Color>, center: Offset, radius: Float, @Suppress("UNUSED_PARAMETER") mask: Int): Brush =
        Brush.radialGradient(colors, center, radius, TileMode.Clamp)
}
