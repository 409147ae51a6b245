/*
 * The aura palette: the three colours of a screen's glowing backdrop (GradientBackground) and the
 * player's tints, the third of them its accent, and the colour drawn over it.
 */
package app.ui.aura

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class Palette(
    val primary: Color,
    val secondary: Color,
    val accent: Color,
    val contentColor: Color = Color.White,
)
