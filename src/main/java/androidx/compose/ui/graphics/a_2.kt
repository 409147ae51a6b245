/* Joins the obfuscated holder androidx.compose.ui.graphics.a_2 to Modifier.graphicsLayer. */
package androidx.compose.ui.graphics

import androidx.compose.ui.Modifier

object a_2 {
    /** Modifier.graphicsLayer(block). */
    @JvmStatic
    fun a(modifier: Modifier, block: (GraphicsLayerScope) -> Unit): Modifier = modifier.graphicsLayer(block)
}
