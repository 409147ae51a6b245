/*
 * A full-size backdrop drawn by AuraBackgroundDraw from a palette: the theme's base colour, glows in
 * the palette's colours and a dimming layer set by strength, with an optional overlay brush on top.
 * Palette changes fade over 600 ms; the draw reads the animated colours on each frame.
 */
package app.ui.background

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.ShaderBrush
import app.ui.aura.AuraBackgroundDraw
import app.ui.aura.Palette

@Composable
fun GradientBackground(
    palette: Palette,
    overlay: ShaderBrush?,
    strength: Float,
    content: @Composable BoxScope.() -> Unit,
) {
    val primary = animateColorAsState(palette.primary, tween(600), label = "auraPrimary")
    val secondary = animateColorAsState(palette.secondary, tween(600), label = "auraSecondary")
    val tertiary = animateColorAsState(palette.accent, tween(600), label = "auraTertiary")
    // No caller asks for the inner ring, so the third glow is drawn.
    val draw = remember(strength, overlay) { AuraBackgroundDraw(false, strength, overlay, primary, secondary, tertiary) }
    Box(Modifier.fillMaxSize().drawBehind(draw), content = content)
}
