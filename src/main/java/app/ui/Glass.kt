/*
 * The glass panel: the app's translucent card, drawer and pill surface, GlassPanel (also called as
 * GlassPanelCall.glassPanel), and its style GlassStyle.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import app.ui.theme.LocalPerformanceMode

/** Drawer: a dark, nearly opaque panel for cards, sheets and dialogs. Pill: a lighter frosted chip or bar. */
enum class GlassStyle {
    Drawer,
    Pill,
}

/**
 * A column on a glass fill clipped to shape, with a faint light edge. In performance mode the fill is
 * a plain opaque colour.
 */
@Composable
fun GlassPanel(
    modifier: Modifier = Modifier,
    style: GlassStyle = GlassStyle.Drawer,
    shape: Shape = RoundedCornerShape(24.dp),
    content: @Composable ColumnScope.() -> Unit,
) {
    val fill = if (LocalPerformanceMode.current) {
        SolidColor(if (style == GlassStyle.Pill) Color(0xFF262E3A) else Color(0xFF151B25))
    } else when (style) {
        GlassStyle.Drawer -> Brush.verticalGradient(listOf(Color(0xE61C2533), Color(0xEB0E131B)))
        GlassStyle.Pill -> Brush.verticalGradient(listOf(Color.White.copy(alpha = 0.16f), Color.White.copy(alpha = 0.08f)))
    }
    val edge = Color.White.copy(alpha = if (style == GlassStyle.Pill) 0.20f else 0.12f)
    Column(
        modifier.clip(shape).background(fill).border(1.dp, edge, shape),
        content = content,
    )
}
