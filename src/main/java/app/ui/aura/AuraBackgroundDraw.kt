/*
 * Paints a layered backdrop on each draw: a fill in the theme's base color, radial glows from the
 * primary and secondary color states, a tertiary glow only when showInnerRing is false, a dimming
 * layer tied to strength, and the overlay painter last when present. The color states are read
 * inside invoke, so every draw uses their current values.
 */
package app.ui.aura

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.ui.BrushCalls
import app.ui.DrawScopeCalls
import app.ui.theme.AppColors
import app.ui.TransparentValue
import app.ui.fromValue
import app.ui.valueWithAlpha

class AuraBackgroundDraw(
    private val showInnerRing: Boolean,
    private val strength: Float,
    private val overlay: ShaderBrush?,
    private val colorPrimary: State<Color>,
    private val colorSecondary: State<Color>,
    private val colorTertiary: State<Color>
) : (DrawScope) -> Unit
{
    override fun invoke(drawScope: DrawScope)
    {
        // width and height scale every glow centre and radius; with width = 1000 the primary glow
        // is centred at x = 250 with radius argument 650.
        val width = drawScope.size.width
        val height = drawScope.size.height
        val base = AppColors.backgroundBase
        DrawScopeCalls.drawRect(drawScope, base, 0L, 126)
        // radial glows fade out towards this color
        val edgeColor = Color.TransparentValue
        val primaryGlow = Color.valueWithAlpha(colorPrimary.value, 0.78f)
        DrawScopeCalls.drawRect(drawScope, BrushCalls.radialGradient(listOf(Color.fromValue(primaryGlow), Color.fromValue(edgeColor)), Offset(width * 0.25f, height * 0.30f), maxOf(width * 0.65f, 1f), 8), 0L, 0L, 0.0f, null, 0, 126)
        val secondaryGlow = Color.valueWithAlpha(colorSecondary.value, 0.70f)
        DrawScopeCalls.drawRect(drawScope, BrushCalls.radialGradient(listOf(Color.fromValue(secondaryGlow), Color.fromValue(edgeColor)), Offset(width * 0.78f, height * 0.72f), maxOf(width * 0.60f, 1f), 8), 0L, 0L, 0.0f, null, 0, 126)
        if (!showInnerRing) 
        {
            val tertiaryGlow = Color.valueWithAlpha(colorTertiary.value, 0.38f)
            DrawScopeCalls.drawRect(drawScope, BrushCalls.radialGradient(listOf(Color.fromValue(tertiaryGlow), Color.fromValue(edgeColor)), Offset(width * 0.62f, height * 0.22f), maxOf(width * 0.45f, 1f), 8), 0L, 0L, 0.0f, null, 0, 126)
        }
        // dimming layer over the glows, its alpha derived from strength
        DrawScopeCalls.drawRect(drawScope, Color.valueWithAlpha(base, strength.coerceIn(0.45f, 0.60f)), 0L, 126)
        overlay?.let { painter -> DrawScopeCalls.drawRect(drawScope, painter, 0L, 0L, 0.0f, null, 0, 126) }
    }
}
