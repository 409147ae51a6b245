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
        // cw and ch scale every glow centre and radius; with cw = 1000 the primary glow is centred
        // at x = 250 with radius argument 650.
        val cw = drawScope.size.width
        val ch = drawScope.size.height
        val base = AppColors.backgroundBase
        DrawScopeCalls.drawRect(drawScope, base, 0L, 126)
        // radial glows fade out towards this color
        val edgeColor = Color.TransparentValue
        val pr = Color.valueWithAlpha(colorPrimary.value, 0.78f)
        DrawScopeCalls.drawRect(drawScope, BrushCalls.radialGradient(listOfArray(arrayOf(Color.fromValue(pr), Color.fromValue(edgeColor))), Offset(cw * 0.25f, ch * 0.30f), maxOf(cw * 0.65f, 1f), 8), 0L, 0L, 0.0f, null, 0, 126)
        val sr = Color.valueWithAlpha(colorSecondary.value, 0.70f)
        DrawScopeCalls.drawRect(drawScope, BrushCalls.radialGradient(listOfArray(arrayOf(Color.fromValue(sr), Color.fromValue(edgeColor))), Offset(cw * 0.78f, ch * 0.72f), maxOf(cw * 0.60f, 1f), 8), 0L, 0L, 0.0f, null, 0, 126)
        if (!showInnerRing) 
        {
            val cd = Color.valueWithAlpha(colorTertiary.value, 0.38f)
            DrawScopeCalls.drawRect(drawScope, BrushCalls.radialGradient(listOfArray(arrayOf(Color.fromValue(cd), Color.fromValue(edgeColor))), Offset(cw * 0.62f, ch * 0.22f), maxOf(cw * 0.45f, 1f), 8), 0L, 0L, 0.0f, null, 0, 126)
        }
        // dimming layer over the glows, its alpha derived from strength
        DrawScopeCalls.drawRect(drawScope, Color.valueWithAlpha(base, strength.coerceIn(0.45f, 0.60f)), 0L, 126)
        overlay?.let { painter -> DrawScopeCalls.drawRect(drawScope, painter, 0L, 0L, 0.0f, null, 0, 126) }
    }
}
