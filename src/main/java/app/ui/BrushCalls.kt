/* Brush.radialGradient as the aura backdrop calls it, with a default mask. */
package app.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode

object BrushCalls {
    /** Brush.radialGradient(colors, center, radius); mask bit 8 selects the default tile mode (Clamp), the only one used. */
    @JvmStatic
    fun radialGradient(colors: List<Color>, center: Offset, radius: Float, @Suppress("UNUSED_PARAMETER") mask: Int): Brush =
        Brush.radialGradient(colors, center, radius, TileMode.Clamp)
}
