/*
 * Library members under the names the text paint code calls them by: the style values' fields, the
 * Compose paint's setters (android.graphics.Paint's under b), and the paint's alpha (ui-text's
 * AndroidTextPaint.setAlpha).
 */
package text.paint

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.AndroidPaint
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.style.TextDecoration
import kotlin.math.roundToInt

/** TextDecoration.mask. */
val TextDecoration.a: Int get() = mask

/** SolidColor.value, raw. */
val SolidColor.a: Long get() = value.value.toLong()

/** Shadow.None. */
val Shadow.Companion.d: Shadow get() = None

/** Shadow.color (raw), offset and blurRadius. */
val Shadow.a: Long get() = color.value.toLong()
val Shadow.b: Offset get() = offset
val Shadow.c: Float get() = blurRadius

/** Stroke's width, miter, cap and join. */
val Stroke.b: Float get() = width
val Stroke.c: Float get() = miter
val Stroke.d: StrokeCap get() = cap
val Stroke.e: StrokeJoin get() = join

/** ShaderBrush.createShader(size) for a packed Size. */
fun ShaderBrush.b(size: Long): Shader = createShader(Size(Float.fromBits((size ushr 32).toInt()), Float.fromBits(size.toInt())))

private val blendModes = listOf(
    BlendMode.Clear, BlendMode.Src, BlendMode.Dst, BlendMode.SrcOver, BlendMode.DstOver, BlendMode.SrcIn, BlendMode.DstIn,
    BlendMode.SrcOut, BlendMode.DstOut, BlendMode.SrcAtop, BlendMode.DstAtop, BlendMode.Xor, BlendMode.Plus,
    BlendMode.Modulate, BlendMode.Screen, BlendMode.Overlay, BlendMode.Darken, BlendMode.Lighten, BlendMode.ColorDodge,
    BlendMode.ColorBurn, BlendMode.Hardlight, BlendMode.Softlight, BlendMode.Difference, BlendMode.Exclusion,
    BlendMode.Multiply, BlendMode.Hue, BlendMode.Saturation, BlendMode.Color, BlendMode.Luminosity,
)

/** AndroidPaint.blendMode, from the raw blend mode (a value class hashes to its raw Int). */
fun AndroidPaint.f(blendMode: Int) {
    this.blendMode = blendModes.first { it.hashCode() == blendMode }
}

/** AndroidPaint.style: 1 is Stroke, anything else Fill. */
fun AndroidPaint.k(style: Int) {
    this.style = if (style == 1) PaintingStyle.Stroke else PaintingStyle.Fill
}

/** AndroidPaint.strokeJoin. */
fun AndroidPaint.j(join: StrokeJoin) {
    strokeJoin = join
}

/** AndroidPaint.strokeCap. */
fun AndroidPaint.i(cap: StrokeCap) {
    strokeCap = cap
}

/** The android.graphics.Paint under the Compose paint. */
val AndroidPaint.b: Paint get() = asFrameworkPaint()

/** AndroidPaint.shader. */
var AndroidPaint.c: Shader?
    get() = shader
    set(value) {
        shader = value
    }

object TextPaintUtils {
    /** Sets the paint's alpha from a 0..1 value; NaN leaves it as it is. */
    fun applyAlpha(paint: TextPaint, alpha: Float) {
        if (!alpha.isNaN()) paint.alpha = (alpha.coerceIn(0f, 1f) * 255).roundToInt()
    }
}
