/* GlassCard, as package app.ui.components names the glass panel (app.ui.GlassPanel). */
package app.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import app.ui.GlassPanel
import app.ui.GlassStyle

@Composable
fun GlassCard(modifier: Modifier, style: GlassStyle, shape: Shape, content: @Composable ColumnScope.() -> Unit) =
    GlassPanel(modifier, style, shape, content)
