/* Modifier.background for the views that carry the color as its raw value (Color.value). */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

object BackgroundCall {
    /** modifier.background(color) for a raw color. */
    fun background(color: Long, modifier: Modifier): Modifier = modifier.background(Color(color.toULong()))
}
