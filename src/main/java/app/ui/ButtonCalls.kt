/*
 * The shared buttons of app.ui.components (ControlButton, Button, ListEntryItem) as the views call
 * them: with explicit composer arguments, a raw color where Color.value stands for it, and the
 * $default mask of the defaults left out.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.ui.components.Button
import app.ui.components.ControlButton
import app.ui.components.ListEntryItem

object ButtonCalls {
    /**
     * The player's control button (app.ui.components.ControlButton) with explicit composer
     * arguments: icon, description, tint, onClick, modifier, size in dp, selected, then the composer,
     * $changed and the $default mask (16 = modifier, 32 = size, 64 = selected left at their defaults).
     */
    fun controlButton(
        icon: ImageVector, description: String, tint: Color, onClick: () -> Any?, modifier: Modifier?, size: Float,
        selected: Boolean, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int, default: Int,
    ) {
        runWith(composer) {
            ControlButton(
                icon, description, tint, { onClick() },
                if (default and 16 != 0 || modifier == null) Modifier else modifier,
                if (default and 32 != 0) 28.dp else size.dp,
                if (default and 64 != 0) false else selected,
            )
        }
    }

    /** The text button (app.ui.components.Button) with explicit composer arguments; color is raw. */
    @JvmStatic
    fun button(label: String, color: Long, modifier: Modifier, onClick: () -> Any?, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int) {
        runWith(composer) { Button(label, Color(color.toULong()), modifier) { onClick() } }
    }

    /** The list entry (app.ui.components.ListEntryItem) with explicit composer arguments; color is raw. */
    @JvmStatic
    fun listEntryItem(title: String, value: String, color: Long, onClick: () -> Any?, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int) {
        runWith(composer) { ListEntryItem(title, value, Color(color.toULong())) { onClick() } }
    }
}
