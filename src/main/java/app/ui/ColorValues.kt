/*
 * Colors in the Long form the drawing and text code carries them in (Color.value as a Long):
 * fromValue turns one back into a Color, and the others give or read that form.
 */
package app.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/** A Color from its Long value. */
fun Color.Companion.fromValue(value: Long): Color = Color(value.toULong())

/** Color.White, as a Long value. */
val Color.Companion.WhiteValue: Long get() = White.value.toLong()

/** Color.Transparent, as a Long value. */
val Color.Companion.TransparentValue: Long get() = Transparent.value.toLong()

/** Color.copy(alpha = alpha) on a Long value, giving a Long value. */
fun Color.Companion.valueWithAlpha(color: Long, alpha: Float): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()

/** Color.copy(alpha = alpha), giving a Long value. */
fun Color.Companion.valueWithAlpha(color: Color, alpha: Float): Long = color.copy(alpha = alpha).value.toLong()

/** Color.toArgb() of a Long value. */
fun Color.Companion.argbOfValue(value: Long): Int = Color(value.toULong()).toArgb()

/** Color.modulate(alpha) on a Long value: its alpha times alpha, unchanged for NaN or alpha >= 1. */
fun Color.Companion.modulateValue(color: Long, alpha: Float): Long {
    val value = Color(color.toULong())
    return if (alpha.isNaN() || alpha >= 1f) color else value.copy(alpha = value.alpha * alpha).value.toLong()
}
