/*
 * The shared buttons and rows: a text button (Button, ButtonCalls.button), a row with a title and a
 * value (ListEntryItem, ButtonCalls.listEntryItem) and the player's round icon button
 * (ControlButton, ButtonCalls.controlButton). Each takes the focus highlight in its colour and runs
 * onClick on OK.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors
import app.ui.theme.LocalAuraTypography
import app.ui.tvFocusHighlight

/** A text button: the label centred on a faint fill of color. */
@Composable
fun Button(label: String, color: Color, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Box(
        modifier
            .tvFocusHighlight(color, 1.05f, 12.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(color.copy(alpha = 0.22f))
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 10.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(label, color = AppColors.textPrimary, style = LocalAuraTypography.current.label)
    }
}

/** A full-width row: title on the left, value on the right in color. */
@Composable
fun ListEntryItem(title: String, value: String, color: Color, onClick: () -> Unit) {
    val typography = LocalAuraTypography.current
    Row(
        Modifier
            .fillMaxWidth()
            .tvFocusHighlight(color, 1.03f, 14.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(Color.White.copy(alpha = 0.07f))
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, Modifier.weight(1f), maxLines = 1, overflow = TextOverflow.Ellipsis, style = typography.title)
        Spacer(Modifier.width(12.dp))
        Text(value, color = color, maxLines = 1, style = typography.label)
    }
}

/** A round icon button of the player's control bar; selected (shuffle or repeat on) tints its fill. */
@Composable
fun ControlButton(
    icon: ImageVector,
    contentDescription: String,
    tint: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: Dp = 28.dp,
    selected: Boolean = false,
) {
    Box(
        modifier
            .size(size + 24.dp)
            .tvFocusHighlight(tint, 1.12f, (size + 24.dp) / 2)
            .clip(CircleShape)
            .background(if (selected) tint.copy(alpha = 0.26f) else Color.White.copy(alpha = 0.06f))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(icon, contentDescription, Modifier.size(size), tint = tint)
    }
}
