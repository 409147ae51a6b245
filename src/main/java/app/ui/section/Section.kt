/* A section header of a list: title with a subtitle under it; OK on the header runs onHeaderClick. */
package app.ui.section

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.theme.LocalAuraTypography
import app.ui.tvFocusHighlight

@Composable
fun Section(title: String, subtitle: String, color: Color, onHeaderClick: () -> Unit, modifier: Modifier = Modifier) {
    val typography = LocalAuraTypography.current
    Column(
        modifier
            .fillMaxWidth()
            .tvFocusHighlight(color, 1.02f, 16.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(color.copy(alpha = 0.16f))
            .clickable(onClick = onHeaderClick)
            .padding(horizontal = 18.dp, vertical = 14.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(title, style = typography.heading)
        Text(subtitle, color = color, style = typography.label)
    }
}
