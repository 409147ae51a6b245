/* Joins the obfuscated holder androidx.compose.ui.draw.a_2 to Modifier.drawBehind. */
package androidx.compose.ui.draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope

object a_2 {
    /** Modifier.drawBehind(onDraw). */
    @JvmStatic
    fun a(modifier: Modifier, onDraw: (DrawScope) -> Unit): Modifier = modifier.drawBehind(onDraw)
}
