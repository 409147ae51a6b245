/* A click target for the D-pad: OK or a tap runs onClick. It draws no ripple; the focus highlight shows the target. */
package app.ui.modifier

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun Modifier.tvClickable(onClick: () -> Unit): Modifier =
    composed { clickable(remember { MutableInteractionSource() }, indication = null, onClick = onClick) }
