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
import L0.h_2
import a0.J_2
import a0.M_2
import a0.N_2
import a0.Q_2
import a0.o_2
import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint

class StyledTextPaint(flags: Int) : TextPaint(flags) {

    @JvmField var paintDelegate: B2.a_2? = null
    @JvmField var textDecoration: h_2? = null
    @JvmField var blendMode: Int = 0
    @JvmField var shadow: N_2? = null
    @JvmField var brush: o_2? = null
    @JvmField var shaderState: State<*>? = null
    @JvmField var shaderSize: Z.f_2? = null
    @JvmField var drawStyle: c0.c_2? = null

    /**
     * Creates the delegate on first use and keeps it in paintDelegate, so every later call shares
     * the same instance.
     */
    fun getPaintDelegate(): B2.a_2 {
        val delegate = paintDelegate
        if (delegate != null) return delegate
        return B2.a_2(this).also { paintDelegate = it }
    }

    fun setBlendMode(blendModeCompat: Int) {
        if (!J_2.k(blendModeCompat, blendMode)) {
            getPaintDelegate().f(blendModeCompat)
            blendMode = blendModeCompat
        }
    }

    fun setBrush(brush: o_2?, size: Long, alpha: Float) {
        if (brush == null) {
            shaderState = null
            this.brush = null
            shaderSize = null
            setShader(null)
            return
        }

        // The field a and alpha are combined by x3.a_2.o0 into a color for setColorLong, which
        // then drops any stored brush, size and shader unless the result is 16L.
        if (brush is Q_2) {
            val filteredColor = x3.a_2.o0(brush.a, alpha)
            setColorLong(filteredColor)
            return
        }

        // Brushes of any other type match none of the branches and leave the paint unchanged.
        if (brush is M_2) {
            var sizeChanged = true
            // For the same brush, the shader is rebuilt unless Z.f_2.a holds for the stored size
            // and the new one; a missing stored size counts as a change.
            if (this.brush == brush) {
                sizeChanged = shaderSize?.let { !Z.f_2.a(it.a, size) } ?: true
            }
            // this size value is treated as no size, so no shader is built for it
            if (sizeChanged && size != 9205357640488583168L) {
                this.brush = brush
                shaderSize = Z.f_2(size)
                // The shader is not built directly here; derivedStateOf receives a DeferredAction in mode
                // 0 that calls the brush's b with this size.
                shaderState = derivedStateOf(DeferredAction(brush, size, 0))
            }

            val shaderDelegate = getPaintDelegate()
            // shaderState may still be null if no shader was ever stored, and then null is pushed
            // to both the delegate field c and the paint held in its b.
            val currentShader = shaderState?.value as Shader?
            shaderDelegate.c = currentShader

            val nativeShaderTarget = shaderDelegate.b
            (nativeShaderTarget as Paint).setShader(currentShader)

            TextPaintUtils.applyAlpha(this, alpha)
        }
    }

    fun setColorLong(value: Long) {
        // 16L is treated as no color
        if (value != 16L) {
            // A real color replaces any brush, so brush, size and shader are cleared too, and the
            // next shader brush then always counts as changed and is rebuilt.
            setColor(J_2.x(value))
            shaderState = null
            brush = null
            shaderSize = null
            setShader(null)
        }
    }

    fun setDrawStyle(drawStyle: c0.c_2?) {
        if (drawStyle == null) return
        if (this.drawStyle != drawStyle) {
            this.drawStyle = drawStyle
            // Only these two styles act on the paint: c0.f_2.b selects plain fill, and c0.g copies
            // stroke width, miter and its e and d values and clears the path effect; any other
            // style is only stored.
            if (drawStyle == c0.f_2.b) {
                setStyle(Paint.Style.FILL)
            } else if (drawStyle is c0.g) {
                getPaintDelegate().k(1)
                val delegate = getPaintDelegate()
                val nativeTarget = delegate.b as Paint
                nativeTarget.setStrokeWidth(drawStyle.b)
                val miterTarget = delegate.b as Paint
                miterTarget.setStrokeMiter(drawStyle.c)
                getPaintDelegate().j(drawStyle.e)
                getPaintDelegate().i(drawStyle.d)
                (getPaintDelegate().b as Paint).setPathEffect(null)
            }
        }
    }

    fun setShadowStyle(shadow: N_2?) {
        if (shadow == null) return
        if (this.shadow != shadow) {
            this.shadow = shadow
            if (shadow == N_2.d) {
                clearShadowLayer()
            } else {
                val blurRadius = this.shadow!!.c
                // A zero blur radius becomes Float.MIN_VALUE, the smallest positive float, because
                // setShadowLayer removes the shadow layer when the radius is zero.
                val finalRadius = if (blurRadius == 0.0f) Float.MIN_VALUE else blurRadius
                setShadowLayer(
                    finalRadius,
                    Z.c_2.d(this.shadow!!.b),
                    Z.c_2.e(this.shadow!!.b),
                    J_2.x(this.shadow!!.a)
                )
            }
        }
    }

    fun setTextDecoration(textDecoration: h_2?) {
        if (textDecoration == null) return
        if (this.textDecoration != textDecoration) {
            this.textDecoration = textDecoration
            val underline = textDecoration.a
            // Each check asks whether the bit is already set in the mask: a value of 3 turns on
            // both underline and strike-through, while 2 turns on strike-through only.
            setUnderlineText(underline or 1 == underline)
            val strikethrough = this.textDecoration!!.a
            setStrikeThruText(strikethrough or 2 == strikethrough)
        }
    }
}
