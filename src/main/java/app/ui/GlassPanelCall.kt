/* The glass panel (app.ui.GlassPanel) as the player's control bar calls it, with its composer. */
package app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

object GlassPanelCall {
    /**
     * The glass panel with its call arguments: modifier, style, shape, two further parameters the
     * callers leave at their defaults (GlassPanel takes neither), the content class, then the
     * composer, $changed and the $default mask (the callers set only the bits of the two unused
     * parameters). The content runs with the panel's ColumnScope and the current composer.
     */
    fun glassPanel(
        modifier: Modifier, style: GlassStyle, shape: Shape, @Suppress("UNUSED_PARAMETER") unused3: Float,
        @Suppress("UNUSED_PARAMETER") unused4: Any?, content: Function3<ColumnScope, Composer, Int, Any?>,
        composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int, @Suppress("UNUSED_PARAMETER") default: Int,
    ) {
        val call: @Composable () -> Unit = {
            GlassPanel(modifier, style, shape) { content.invoke(this, currentComposer, 0) }
        }
        @Suppress("UNCHECKED_CAST")
        (call as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
