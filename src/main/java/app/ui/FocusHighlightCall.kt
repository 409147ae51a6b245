/* The focus highlight (app.ui.tvFocusHighlight) in the call form of the dialogs' buttons. */
package app.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object FocusHighlightCall {
    /**
     * The focus highlight with its call arguments: modifier, color, scale, corner radius in dp,
     * onFocused, a parameter the callers leave at its default, and the $default mask.
     */
    fun tvFocusHighlight(
        modifier: Modifier, color: Color, scale: Float, radius: Float, onFocused: (() -> Any?)?,
        @Suppress("UNUSED_PARAMETER") unused: Any?, @Suppress("UNUSED_PARAMETER") mask: Int,
    ): Modifier = modifier.tvFocusHighlight(color, scale, radius.dp, onFocused?.let { { it(); Unit } })

    /** The same, with the color as its raw value (Color.value). */
    fun tvFocusHighlight(modifier: Modifier, color: Long, scale: Float, radius: Float, onFocused: (() -> Any?)?, unused: Any?, mask: Int): Modifier =
        tvFocusHighlight(modifier, Color(color.toULong()), scale, radius, onFocused, unused, mask)
}
