/*
 * Library members for the text paint code: the raw colors of a solid color and a shadow, a shader
 * for a packed size, the Compose paint's setters from raw values (android.graphics.Paint's under
 * frameworkPaint), and the paint's alpha (ui-text's AndroidTextPaint.setAlpha).
 */
package text.paint

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.AndroidPaint
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import kotlin.math.roundToInt

/** SolidColor.value, raw. */
val SolidColor.rawColor: Long get() = value.value.toLong()

/** Shadow.color, raw. */
val Shadow.rawColor: Long get() = color.value.toLong()

/** ShaderBrush.createShader(size) for a packed Size. */
fun ShaderBrush.createShader(packedSize: Long): Shader =
    createShader(Size(Float.fromBits((packedSize ushr 32).toInt()), Float.fromBits(packedSize.toInt())))

private val blendModes = listOf(
    BlendMode.Clear, BlendMode.Src, BlendMode.Dst, BlendMode.SrcOver, BlendMode.DstOver, BlendMode.SrcIn, BlendMode.DstIn,
    BlendMode.SrcOut, BlendMode.DstOut, BlendMode.SrcAtop, BlendMode.DstAtop, BlendMode.Xor, BlendMode.Plus,
    BlendMode.Modulate, BlendMode.Screen, BlendMode.Overlay, BlendMode.Darken, BlendMode.Lighten, BlendMode.ColorDodge,
    BlendMode.ColorBurn, BlendMode.Hardlight, BlendMode.Softlight, BlendMode.Difference, BlendMode.Exclusion,
    BlendMode.Multiply, BlendMode.Hue, BlendMode.Saturation, BlendMode.Color, BlendMode.Luminosity,
)

/** AndroidPaint.blendMode, from the raw blend mode (a value class hashes to its raw Int). */
fun AndroidPaint.setBlendMode(blendMode: Int) {
    this.blendMode = blendModes.first { it.hashCode() == blendMode }
}

/** AndroidPaint.style: 1 is Stroke, anything else Fill. */
fun AndroidPaint.setStyle(style: Int) {
    this.style = if (style == 1) PaintingStyle.Stroke else PaintingStyle.Fill
}

/** AndroidPaint.strokeJoin. */
fun AndroidPaint.setStrokeJoin(join: StrokeJoin) {
    strokeJoin = join
}

/** AndroidPaint.strokeCap. */
fun AndroidPaint.setStrokeCap(cap: StrokeCap) {
    strokeCap = cap
}

/** The android.graphics.Paint under the Compose paint. */
val AndroidPaint.frameworkPaint: Paint get() = asFrameworkPaint()

object TextPaintUtils {
    /** Sets the paint's alpha from a 0..1 value; NaN leaves it as it is. */
    fun applyAlpha(paint: TextPaint, alpha: Float) {
        if (!alpha.isNaN()) paint.alpha = (alpha.coerceIn(0f, 1f) * 255).roundToInt()
    }
}
