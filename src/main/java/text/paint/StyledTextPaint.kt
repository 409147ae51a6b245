/*
 * Extends TextPaint with remembered style state, so each setter touches the paint only when the
 * new value differs from the one stored in its field. For draw style, shadow and decoration, a
 * null argument is ignored and does not clear the current style. Brush, color and shader state are
 * tied together. A solid color or a null brush clears the stored brush, size and shader. A shader
 * brush hands its build to a DeferredAction keyed on that brush and size.
 */
package text.paint

import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.graphics.AndroidPaint
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.style.TextDecoration
import app.ui.PackedSize
import app.ui.argbOfValue
import app.ui.modulateValue
import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint

class StyledTextPaint(flags: Int) : TextPaint(flags) {

    @JvmField var paintDelegate: AndroidPaint? = null
    @JvmField var textDecoration: TextDecoration? = null
    @JvmField var blendMode: Int = 0
    @JvmField var shadow: Shadow? = null
    @JvmField var brush: Brush? = null
    @JvmField var shaderState: State<*>? = null
    @JvmField var shaderSize: PackedSize? = null
    @JvmField var drawStyle: DrawStyle? = null

    /**
     * Creates the delegate on first use and keeps it in paintDelegate, so every later call shares
     * the same instance.
     */
    fun getPaintDelegate(): AndroidPaint {
        val delegate = paintDelegate
        if (delegate != null) return delegate
        return AndroidPaint(this).also { paintDelegate = it }
    }

    fun setBlendMode(blendModeCompat: Int) {
        if (blendModeCompat != blendMode) {
            getPaintDelegate().setBlendMode(blendModeCompat)
            blendMode = blendModeCompat
        }
    }

    fun setBrush(brush: Brush?, size: Long, alpha: Float) {
        if (brush == null) {
            shaderState = null
            this.brush = null
            shaderSize = null
            setShader(null)
            return
        }

        // Color.modulateValue combines the raw color and alpha into a color for setColorLong, which
        // then drops any stored brush, size and shader unless the result is 16L.
        if (brush is SolidColor) {
            val filteredColor = Color.modulateValue(brush.rawColor, alpha)
            setColorLong(filteredColor)
            return
        }

        // Brushes of any other type match none of the branches and leave the paint unchanged.
        if (brush is ShaderBrush) {
            var sizeChanged = true
            // The same brush gets a new shader unless packed equality holds for the old size
            // and the new one; a missing stored size counts as a change.
            if (this.brush == brush) {
                sizeChanged = shaderSize?.let { it.packedValue != size } ?: true
            }
            // this size value is treated as no size, so no shader is built for it
            if (sizeChanged && size != 9205357640488583168L) {
                this.brush = brush
                shaderSize = PackedSize(size)
                // The shader is not built directly here; derivedStateOf receives a DeferredAction in mode
                // 0 that calls the brush's createShader with this size.
                shaderState = derivedStateOf(DeferredAction(brush, size, 0))
            }

            val shaderDelegate = getPaintDelegate()
            // shaderState may still be null if no shader was ever stored, and then null is pushed
            // to both the delegate's shader and its frameworkPaint.
            val currentShader = shaderState?.value as Shader?
            shaderDelegate.shader = currentShader

            val nativeShaderTarget = shaderDelegate.frameworkPaint
            (nativeShaderTarget as Paint).setShader(currentShader)

            TextPaintUtils.applyAlpha(this, alpha)
        }
    }

    fun setColorLong(value: Long) {
        // 16L is treated as no color
        if (value != 16L) {
            // A real color replaces any brush, so brush, size and shader are cleared too, and the
            // next shader brush then always counts as changed and is rebuilt.
            setColor(Color.argbOfValue(value))
            shaderState = null
            brush = null
            shaderSize = null
            setShader(null)
        }
    }

    fun setDrawStyle(drawStyle: DrawStyle?) {
        if (drawStyle == null) return
        if (this.drawStyle != drawStyle) {
            this.drawStyle = drawStyle
            // Only these two styles act on the paint: Fill selects plain fill, and Stroke copies
            // stroke width, miter, join and cap and clears the path effect; any other
            // style is only stored.
            if (drawStyle == Fill) {
                setStyle(Paint.Style.FILL)
            } else if (drawStyle is Stroke) {
                getPaintDelegate().setStyle(1)
                val delegate = getPaintDelegate()
                val nativeTarget = delegate.frameworkPaint as Paint
                nativeTarget.setStrokeWidth(drawStyle.width)
                val miterTarget = delegate.frameworkPaint as Paint
                miterTarget.setStrokeMiter(drawStyle.miter)
                getPaintDelegate().setStrokeJoin(drawStyle.join)
                getPaintDelegate().setStrokeCap(drawStyle.cap)
                (getPaintDelegate().frameworkPaint as Paint).setPathEffect(null)
            }
        }
    }

    fun setShadowStyle(shadow: Shadow?) {
        if (shadow == null) return
        if (this.shadow != shadow) {
            this.shadow = shadow
            if (shadow == Shadow.None) {
                clearShadowLayer()
            } else {
                val blurRadius = this.shadow!!.blurRadius
                // A zero blur radius becomes Float.MIN_VALUE, the smallest positive float, because
                // setShadowLayer removes the shadow layer when the radius is zero.
                val finalRadius = if (blurRadius == 0.0f) Float.MIN_VALUE else blurRadius
                setShadowLayer(
                    finalRadius,
                    this.shadow!!.offset.x,
                    this.shadow!!.offset.y,
                    Color.argbOfValue(this.shadow!!.rawColor)
                )
            }
        }
    }

    fun setTextDecoration(textDecoration: TextDecoration?) {
        if (textDecoration == null) return
        if (this.textDecoration != textDecoration) {
            this.textDecoration = textDecoration
            val underline = textDecoration.mask
            // Each check asks whether the bit is already set in the mask: a value of 3 turns on
            // both underline and strike-through, while 2 turns on strike-through only.
            setUnderlineText(underline or 1 == underline)
            val strikethrough = this.textDecoration!!.mask
            setStrikeThruText(strikethrough or 2 == strikethrough)
        }
    }
}
