/*
 * A row of the library's source filter: the source's name, marked in the accent colour while its
 * source is the chosen filter. The filter list (app.favorites.SourceListLambda) calls it
 * with a raw colour and its composer.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors
import app.ui.theme.LocalAuraTypography

/** The row: title on the left, a check mark on the right while selected. */
@Composable
fun SettingRow(title: String, selected: Boolean, accentColor: Color, onClick: () -> Unit) {
  val typography = LocalAuraTypography.current
  Row(
      Modifier.fillMaxWidth()
          .tvFocusHighlight(accentColor, 1.02f, 14.dp)
          .clip(RoundedCornerShape(14.dp))
          .background(if (selected) accentColor.copy(alpha = 0.22f) else Color.White.copy(alpha = 0.07f))
          .clickable(onClick = onClick)
          .padding(horizontal = 16.dp, vertical = 12.dp),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically,
  ) {
    Text(
        title,
        Modifier.weight(1f),
        color = if (selected) accentColor else AppColors.textPrimary,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        style = typography.title,
    )
    if (selected) Text("✓", color = accentColor, style = typography.title)
  }
}

/** The row with a raw colour, run with the caller's composer. */
fun SettingRow(
    title: String,
    selected: Boolean,
    accentColor: Long,
    onClick: () -> Unit,
    composer: Composer,
    @Suppress("UNUSED_PARAMETER") changed: Int,
) {
  runWith(composer) { SettingRow(title, selected, Color(accentColor.toULong()), onClick) }
}
