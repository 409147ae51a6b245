/*
 * The D-pad focus highlight: the focused element grows to scale, gets a glow of color behind it and
 * a light border, drawn by app.ui.aura.FocusAuraModifier (also called as
 * FocusHighlightCall.tvFocusHighlight).
 */
package app.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.aura.FocusAuraModifier

/**
 * Highlights the element while it has focus; radius is the corner radius of the glow and border.
 * onFocused runs each time the element gains focus.
 */
fun Modifier.tvFocusHighlight(color: Color, scale: Float, radius: Dp = 12.dp, onFocused: (() -> Unit)? = null): Modifier =
    composed {
        FocusAuraModifier(scale, onFocused, radius.value, color.value.toLong(), true, RoundedCornerShape(radius))
            .invoke(this, currentComposer, 0) as Modifier
    }
