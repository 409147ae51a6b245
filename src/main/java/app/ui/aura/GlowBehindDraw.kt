/*
 * Draws two glowColor layers that spill past the bounds, with opacity scaled by the alpha state
 * read on each draw; nothing is drawn at alpha 0.02 or below.
 */
package app.ui.aura

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.ui.DrawScopeCalls
import app.ui.dpToPx
import app.ui.valueWithAlpha

class GlowBehindDraw(
    private val radius: Float,
    private val glowColor: Long,
    private val alphaState: State<Float>
) : (DrawScope) -> Unit 
{
    override fun invoke(drawScope: DrawScope) 
    {
        val alpha = alphaState.value
        if (alpha > 0.02f) 
        {
            // The outer layer (8 dp padding) uses 0.18 of alpha and the inner one (4 dp) uses
            // 0.30, so at alpha 0.5 they get 0.09 and 0.15.
            val outerPadding = drawScope.dpToPx(8)
            val innerPadding = drawScope.dpToPx(4)
            val cornerRadius = drawScope.dpToPx(radius)
            // Offset -p and size +2p grow the layer by p on each side: a 100x40 area with p = 8
            // becomes 116x56 at (-8, -8).
            DrawScopeCalls.drawRoundRect(
                drawScope,
                Color.valueWithAlpha(glowColor, 0.18f * alpha),
                Offset(-outerPadding, -outerPadding),
                Size(drawScope.size.width + (outerPadding * 2), drawScope.size.height + (outerPadding * 2)),
                CornerRadius(cornerRadius + outerPadding, cornerRadius + outerPadding)
            )
            DrawScopeCalls.drawRoundRect(
                drawScope,
                Color.valueWithAlpha(glowColor, 0.30f * alpha),
                Offset(-innerPadding, -innerPadding),
                Size(drawScope.size.width + (innerPadding * 2), drawScope.size.height + (innerPadding * 2)),
                CornerRadius(cornerRadius + innerPadding, cornerRadius + innerPadding)
            )
        }
    }
}
