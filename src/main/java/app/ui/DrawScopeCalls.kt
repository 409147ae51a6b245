/*
 * DrawScope's drawRect and drawRoundRect as the aura backdrop and glow call them: colors as Long
 * values (Color.value) and, where a default mask comes with them, Offsets and Sizes as their packed
 * Longs (x or width in the high 32 bits, y or height in the low).
 */
package app.ui

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill

object DrawScopeCalls {
    private fun offsetOf(packed: Long) = Offset(Float.fromBits((packed ushr 32).toInt()), Float.fromBits(packed.toInt()))

    private fun sizeOf(packed: Long) = Size(Float.fromBits((packed ushr 32).toInt()), Float.fromBits(packed.toInt()))

    /** drawRect(color, topLeft); mask bit 2 selects the default topLeft, the others leave size, alpha, style and blend mode at their defaults. */
    fun drawRect(scope: DrawScope, color: Long, topLeft: Long, mask: Int) =
        drawRect(scope, Color(color.toULong()), topLeft, mask)

    /** drawRect(color, topLeft); see the Long-value form. */
    fun drawRect(scope: DrawScope, color: Color, topLeft: Long, mask: Int) {
        val offset = if (mask and 2 != 0) Offset.Zero else offsetOf(topLeft)
        scope.drawRect(color, offset, scope.size.copy(scope.size.width - offset.x, scope.size.height - offset.y))
    }

    /**
     * drawRect(brush, topLeft, size, alpha, style, blendMode) with its default mask: bit 2 topLeft,
     * 4 size, 8 alpha, 16 style, 64 blend mode (the callers take the default blend mode).
     */
    fun drawRect(
        scope: DrawScope,
        brush: Brush,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: DrawStyle?,
        @Suppress("UNUSED_PARAMETER") blendMode: Int,
        mask: Int,
    ) {
        val offset = if (mask and 2 != 0) Offset.Zero else offsetOf(topLeft)
        scope.drawRect(
            brush = brush,
            topLeft = offset,
            size = if (mask and 4 != 0) scope.size.copy(scope.size.width - offset.x, scope.size.height - offset.y) else sizeOf(size),
            alpha = if (mask and 8 != 0) 1.0f else alpha,
            style = if (mask and 16 != 0) Fill else style ?: Fill,
            blendMode = DrawScope.DefaultBlendMode,
        )
    }

    /** drawRoundRect(color, topLeft, size, cornerRadius). */
    fun drawRoundRect(scope: DrawScope, color: Long, topLeft: Offset, size: Size, cornerRadius: CornerRadius) =
        scope.drawRoundRect(Color(color.toULong()), topLeft, size, cornerRadius)
}
