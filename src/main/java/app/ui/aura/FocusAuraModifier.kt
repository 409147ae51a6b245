/*
 * Builds a modifier chain around a focus flag kept in composition. ActionDispatcher case 0 updates
 * the flag and fires onFocusCallback when it turns true. The flag sets the animated scale and glow
 * alpha, a zIndex of 2 over 0, the GlowBehindDraw layer and an optional border. Each remembered
 * object is rebuilt only when its inputs change or its slot is still empty.
 */
package app.ui.aura

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.ui.AnimateAsState
import app.ui.Springs
import app.ui.endNodeOrReplaceGroup
import androidx.compose.ui.Modifier
import androidx.compose.foundation.border
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.zIndex
import app.webdav.MultiLambda
import app.ui.TransparentValue
import app.ui.fromValue
import app.ui.valueWithAlpha

/**
 * 聚焦光晕：
 * - 焦点：放大、提升 zIndex、描边（启用时）+ 背后两层弥散光晕
 * - 未聚焦：光晕透明度渐隐为 0，不再绘制
 */
class FocusAuraModifier(
    private val focusScale: Float,
    private val onFocusCallback: (() -> Any?)?,
    private val glowRadius: Float,
    private val glowColor: Long,
    private val enabled: Boolean,
    private val shape: Shape
) : (Any?, Any?, Any?) -> Any? 
{
    private fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier 
    {
        composer.startReplaceGroup(833033317)
        composer.startReplaceGroup(1101365189)
        // When the slot equals Composer.Empty, a new state starting at false is created and stored, so
        // later compositions reuse the same state.
        var rememberedFocused = composer.rememberedValue()
        val empty = Composer.Empty
        if (rememberedFocused == empty) 
        {
            rememberedFocused = androidx.compose.runtime.mutableStateOf(false, androidx.compose.runtime.structuralEqualityPolicy())
            composer.updateRememberedValue(rememberedFocused)
        }
        val isFocused = rememberedFocused as MutableState<Boolean>
        composer.endNodeOrReplaceGroup(false)
        // Targets flip with focus: scale goes to focusScale or 1 and alpha to 1 or 0, animated
        // under the labels auraFocusScale and auraGlowAlpha. Once focus is lost, alpha heads to 0
        // and GlowBehindDraw stops drawing at 0.02.
        val scaleFactor = if (isFocused.value) focusScale else 1.0f
        val animatedScale = AnimateAsState.animateFloatAsState(scaleFactor, Springs.spring(0.78f, 520.0f, null, 4), "auraFocusScale", composer, 3120)
        val alphaFactor = if (!isFocused.value) 0.0f else 1.0f
        val animatedAlpha = AnimateAsState.animateFloatAsState(alphaFactor, Springs.spring(0.85f, 480.0f, null, 4), "auraGlowAlpha", composer, 3120)
        composer.startReplaceGroup(1101381797)
        val callbackChanged = composer.changed(onFocusCallback)
        var rememberedFocusHandler = composer.rememberedValue()
        if (callbackChanged || rememberedFocusHandler == empty) 
        {
            // Recreated when onFocusCallback changes so the handler calls the current callback; it
            // writes to the same isFocused state read here.
            rememberedFocusHandler = ActionDispatcher(onFocusCallback, isFocused, 0)
            composer.updateRememberedValue(rememberedFocusHandler)
        }
        val focusHandler = rememberedFocusHandler as (Any?) -> Unit
        composer.endNodeOrReplaceGroup(false)
        val focusModifier = modifier.onFocusChanged(focusHandler)
        val zIndexValue = if (isFocused.value) 2.0f else 0.0f
        val zIndexModifier = focusModifier.zIndex(zIndexValue)
        composer.startReplaceGroup(1101390020)
        val scaleChanged = composer.changed(animatedScale)
        var rememberedLayerBlock = composer.rememberedValue()
        if (scaleChanged || rememberedLayerBlock == empty) 
        {
            rememberedLayerBlock = MultiLambda(2, animatedScale)
            composer.updateRememberedValue(rememberedLayerBlock)
        }
        val layerBlock = rememberedLayerBlock as (Any?) -> Unit
        composer.endNodeOrReplaceGroup(false)
        val layeredModifier = zIndexModifier.graphicsLayer(layerBlock)
        composer.startReplaceGroup(1101393684)
        // Unlike ||, or never short-circuits, so all three composer checks run on every
        // composition.
        val glowInputsChanged = composer.changed(animatedAlpha) or composer.changed(glowRadius) or composer.changed(glowColor)
        var rememberedGlowDraw = composer.rememberedValue()
        if (glowInputsChanged || rememberedGlowDraw == empty) 
        {
            rememberedGlowDraw = GlowBehindDraw(glowRadius, glowColor, animatedAlpha)
            composer.updateRememberedValue(rememberedGlowDraw)
        }
        val glowDraw = rememberedGlowDraw as (Any?) -> Unit
        composer.endNodeOrReplaceGroup(false)
        val glowModifier = layeredModifier.drawBehind(glowDraw)
        // Focus with enabled gives width 2 in Color.White at 0.86. Otherwise the border gets width 0
        // and Color.Transparent, which keeps the chain's structure the same in both states.
        val borderWidth = if (isFocused.value && enabled) 2.0f else 0.0f
        val borderColor = if (isFocused.value && enabled) Color.valueWithAlpha(Color.White, 0.86f) else Color.TransparentValue
        val borderedModifier = glowModifier.border(borderWidth.dp, Color.fromValue(borderColor), shape)
        composer.endNodeOrReplaceGroup(false)
        return borderedModifier
    }

    override fun invoke(modifier: Any?, composer: Any?, changed: Any?): Any? 
    {
        return invoke(modifier as Modifier, composer as Composer, (changed as Number).toInt())
    }
}
