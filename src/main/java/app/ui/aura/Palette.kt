/*
 * The aura palette: the three colours of a screen's glowing backdrop (GradientBackground) and the
 * player's tints, and the colour drawn over it.
 */
package app.ui.aura

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class Palette(
    val primary: Color,
    val secondary: Color,
    val tertiary: Color,
    val contentColor: Color = Color.White,
) {
    /** The tertiary colour, under the name the player's panels read. */
    val accent: Color get() = tertiary
}
