/*
 * Draws two glowColor layers that spill past the bounds, with opacity scaled by the alpha state
 * read on each draw; nothing is drawn at alpha 0.02 or below.
 */
package app.ui.aura

import androidx.compose.runtime.State
import Z.f_2
import a0.t_2
import c0.d_2
import a0.b
import c0.R
import c0.V
import c0.d

class GlowBehindDraw(
    private val radius: Float,
    private val glowColor: Long,
    private val alphaState: State<Float>
) : (d_2) -> Unit 
{
    override fun invoke(drawScope: d_2) 
    {
        val alpha = alphaState.value
        if (alpha > 0.02f) 
        {
            // The outer layer (R(8) padding) uses 0.18 of alpha and the inner one (R(4)) uses
            // 0.30, so at alpha 0.5 they get 0.09 and 0.15.
            val glowPadding = drawScope.R(8)
            val glowPaddingOuter = drawScope.R(4)
            val cornerRadius = drawScope.R(radius)
            // Offset -p and size +2p grow the layer by p on each side: a 100x40 area with p = 8
            // becomes 116x56 at (-8, -8).
            d_2.V(
                drawScope,
                t_2.b(glowColor, 0.18f * alpha),
                x3.a_2.F(-glowPadding, -glowPadding),
                E5.l_2.c(f_2.d(drawScope.d()) + (glowPadding * 2), f_2.b(drawScope.d()) + (glowPadding * 2)),
                g2.g.d(cornerRadius + glowPadding, cornerRadius + glowPadding)
            )
            d_2.V(
                drawScope,
                t_2.b(glowColor, 0.30f * alpha),
                x3.a_2.F(-glowPaddingOuter, -glowPaddingOuter),
                E5.l_2.c(f_2.d(drawScope.d()) + (glowPaddingOuter * 2), f_2.b(drawScope.d()) + (glowPaddingOuter * 2)),
                g2.g.d(cornerRadius + glowPaddingOuter, cornerRadius + glowPaddingOuter)
            )
        }
    }
}
