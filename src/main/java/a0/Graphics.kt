/*
 * Joins the obfuscated graphics names of package a0 to androidx.compose.ui.graphics. The decompiled
 * code carries a Color as its raw Long value (Color.value); t_2(value) and Color.a convert between
 * the two forms.
 */
package a0

import android.graphics.Bitmap
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb

typealias t_2 = Color
typealias O_2 = Shape
typealias M_2 = ShaderBrush
typealias g = ImageBitmap
typealias o_2 = Brush
typealias N_2 = androidx.compose.ui.graphics.Shadow
typealias Q_2 = SolidColor

/** A Color from its raw value. */
fun t_2(value: Long): Color = Color(value.toULong())

/** The raw value of a Color. */
val Color.a: Long get() = value.toLong()

/** Color.Black, raw. */
val Color.Companion.b: Long get() = Black.value.toLong()

/** Color.White, raw. */
val Color.Companion.c: Long get() = White.value.toLong()

/** Color.Transparent, raw. */
val Color.Companion.f: Long get() = Transparent.value.toLong()

/** Color.copy(alpha = alpha) on a raw color, giving a raw color. */
fun Color.Companion.b(color: Long, alpha: Float): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()

/** Color.copy(alpha = alpha), giving a raw color. */
fun Color.Companion.b(color: Color, alpha: Float): Long = color.copy(alpha = alpha).value.toLong()

/** SolidColor of a raw color. */
fun Q_2(color: Long): SolidColor = SolidColor(Color(color.toULong()))

/** An ImageBitmap over an Android Bitmap. */
fun g(bitmap: Bitmap): ImageBitmap = bitmap.asImageBitmap()

object J_2 {
    /** Color(argb): a Color from a 0xAARRGGBB Long. */
    @JvmStatic
    fun d(argb: Long): Color = Color(argb)

    /** BlendMode.equals on raw blend modes. */
    @JvmStatic
    fun k(first: Int, second: Int): Boolean = first == second

    /** Color.toArgb() of a raw color. */
    @JvmStatic
    fun x(color: Long): Int = Color(color.toULong()).toArgb()
}
