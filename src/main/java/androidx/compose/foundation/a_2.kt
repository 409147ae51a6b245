/* Joins the obfuscated holder androidx.compose.foundation.a_2 to Modifier.background. */
package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

object a_2 {
    /** modifier.background(color) for a raw color. */
    @JvmStatic
    fun b(color: Long, modifier: Modifier): Modifier = modifier.background(Color(color.toULong()))
}
