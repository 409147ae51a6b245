/* Modifier.clickable with the defaults of its enabled and onClickLabel arguments chosen by a mask. */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/**
 * Modifier.clickable(enabled, onClickLabel, onClick) with its default mask: bit 1 enabled (true),
 * bit 2 onClickLabel (null), bit 4 role (null, not among the arguments).
 */
@Suppress("UNCHECKED_CAST")
fun clickableWithDefaults(modifier: Modifier, enabled: Boolean, onClickLabel: String?, onClick: () -> Any?, mask: Int): Modifier =
    modifier.clickable(
        enabled = if (mask and 1 != 0) true else enabled,
        onClickLabel = if (mask and 2 != 0) null else onClickLabel,
        onClick = onClick as () -> Unit,
    )
