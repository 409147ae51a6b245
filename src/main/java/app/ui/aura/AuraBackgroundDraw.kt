/*
 * Paints a layered backdrop on each draw: a fill in the theme's base color, radial glows from the
 * primary and secondary color states, a tertiary glow only when showInnerRing is false, a dimming
 * layer tied to strength, and the overlay painter last when present. The color states are read
 * inside invoke, so every draw uses their current values.
 */
package app.ui.aura

import androidx.compose.runtime.State
import Z.f_2
import a0.M_2
import a0.t_2
import app.ui.theme.AppColors
import c0.d_2
import a0.a
import a0.b
import a0.f
import c0.H
import c0.d
import c0.s

class AuraBackgroundDraw(
    private val showInnerRing: Boolean,
    private val strength: Float,
    private val overlay: M_2?,
    private val colorPrimary: State<t_2>,
    private val colorSecondary: State<t_2>,
    private val colorTertiary: State<t_2>
) : (d_2) -> Unit
{
    override fun invoke(drawScope: d_2)
    {
        // cw and ch scale every glow centre and radius; with cw = 1000 the primary glow is centred
        // at x = 250 with radius argument 650.
        val cw = f_2.d(drawScope.d())
        val ch = f_2.b(drawScope.d())
        val base = AppColors.backgroundBase
        d_2.s(drawScope, base, 0L, 126)
        // radial glows fade out towards this color
        val edgeColor = t_2.f
        val pr = t_2.b(colorPrimary.value.a, 0.78f)
        d_2.H(drawScope, B1.i_2.w(i3.o_2.H0(arrayOf(t_2(pr), t_2(edgeColor))), x3.a_2.F(cw * 0.25f, ch * 0.30f), a.a_2.r(cw * 0.65f, 1f), 8), 0L, 0L, 0.0f, null, 0, 126)
        val sr = t_2.b(colorSecondary.value.a, 0.70f)
        d_2.H(drawScope, B1.i_2.w(i3.o_2.H0(arrayOf(t_2(sr), t_2(edgeColor))), x3.a_2.F(cw * 0.78f, ch * 0.72f), a.a_2.r(cw * 0.60f, 1f), 8), 0L, 0L, 0.0f, null, 0, 126)
        if (!showInnerRing) 
        {
            val cd = t_2.b(colorTertiary.value.a, 0.38f)
            d_2.H(drawScope, B1.i_2.w(i3.o_2.H0(arrayOf(t_2(cd), t_2(edgeColor))), x3.a_2.F(cw * 0.62f, ch * 0.22f), a.a_2.r(cw * 0.45f, 1f), 8), 0L, 0L, 0.0f, null, 0, 126)
        }
        // dimming layer over the glows, its alpha derived from strength
        d_2.s(drawScope, t_2.b(base, a.a_2.w(strength, 0.45f, 0.60f)), 0L, 126)
        overlay?.let { painter -> d_2.H(drawScope, painter, 0L, 0L, 0.0f, null, 0, 126) }
    }
}
