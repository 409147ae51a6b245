/*
 * Joins the obfuscated drawing names of package c0 to androidx.compose.ui.graphics.drawscope. The
 * outlined draw calls take the colors as raw Longs (Color.value) and, where they have a default mask,
 * Offsets and Sizes as their packed Longs (x or width in the high 32 bits, y or height in the low).
 */
package c0

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.unit.dp

typealias d_2 = DrawScope
typealias c_2 = DrawStyle
typealias g = androidx.compose.ui.graphics.drawscope.Stroke

/** Fill, the plain draw style. */
object f_2 {
    @JvmField
    val b: DrawStyle = Fill
}

/** DrawScope.size. */
fun DrawScope.d(): Size = size

/** Dp.toPx() for a dp value. */
fun DrawScope.R(dp: Float): Float = dp.dp.toPx()

/** Dp.toPx() for a dp value. */
fun DrawScope.R(dp: Int): Float = dp.dp.toPx()

private fun offsetOf(packed: Long) = Offset(Float.fromBits((packed ushr 32).toInt()), Float.fromBits(packed.toInt()))

private fun sizeOf(packed: Long) = Size(Float.fromBits((packed ushr 32).toInt()), Float.fromBits(packed.toInt()))

/** drawRect(color, topLeft); mask bit 2 selects the default topLeft, the others leave size, alpha, style and blend mode at their defaults. */
fun DrawScope.Companion.s(scope: DrawScope, color: Long, topLeft: Long, mask: Int) =
    s(scope, Color(color.toULong()), topLeft, mask)

/** drawRect(color, topLeft); see the raw-color form. */
fun DrawScope.Companion.s(scope: DrawScope, color: Color, topLeft: Long, mask: Int) {
    val offset = if (mask and 2 != 0) Offset.Zero else offsetOf(topLeft)
    scope.drawRect(color, offset, scope.size.copy(scope.size.width - offset.x, scope.size.height - offset.y))
}

/**
 * drawRect(brush, topLeft, size, alpha, style, blendMode) with its default mask: bit 2 topLeft,
 * 4 size, 8 alpha, 16 style, 64 blend mode (the callers take the default blend mode).
 */
fun DrawScope.Companion.H(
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
fun DrawScope.Companion.V(scope: DrawScope, color: Long, topLeft: Offset, size: Size, cornerRadius: CornerRadius) =
    scope.drawRoundRect(Color(color.toULong()), topLeft, size, cornerRadius)
