/*
 * The context menu's own types (foundation's androidx.compose.foundation.contextmenu keeps them
 * internal): its open/closed status, its colours and the column and item it is drawn with.
 */
package contextmenu

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.ui.RuntimeCalls
import app.ui.runWith

/** Whether the menu is shown, and where. */
sealed class ContextMenuStatus

/** Shown at offset, relative to the menu area. */
data class OpenStatus(val offset: Offset) : ContextMenuStatus()

/** Not shown. */
data object ClosedStatus : ContextMenuStatus()

/** The menu's colours. */
class ContextMenuColors(
    val backgroundColor: Color,
    val textColor: Color,
    val iconColor: Color,
    val disabledTextColor: Color,
    val disabledIconColor: Color,
)

/** updateChangedFlags, for the restart lambdas of this package. */
internal fun updateChangedFlags(flags: Int): Int = RuntimeCalls.updateChangedFlags(flags)

object ContextMenuLayout {
    /** The menu's column on its background colour. */
    @Suppress("UNUSED_PARAMETER")
    fun column(colors: ContextMenuColors, modifier: Modifier, content: Function3<ColumnScope, Composer, Int, Any?>, composer: Composer, changed: Int) {
        runWith(composer) {
            Column(modifier.background(colors.backgroundColor).padding(vertical = 8.dp).width(112.dp)) {
                content.invoke(this, androidx.compose.runtime.currentComposer, 0)
            }
        }
    }

    /** One menu item: an optional leading icon (given its colour) and the label; clicking it runs onClick. */
    @Suppress("UNUSED_PARAMETER")
    fun item(
        label: String,
        enabled: Boolean,
        colors: ContextMenuColors,
        modifier: Modifier,
        leadingIcon: Function3<*, *, *, *>?,
        onClick: () -> Unit,
        composer: Composer,
        changed: Int,
    ) {
        runWith(composer) {
            Row(
                modifier.clickable(enabled = enabled, onClick = onClick).padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (leadingIcon != null) {
                    @Suppress("UNCHECKED_CAST")
                    (leadingIcon as Function3<Color, Composer, Int, Any?>).invoke(
                        if (enabled) colors.iconColor else colors.disabledIconColor, androidx.compose.runtime.currentComposer, 0,
                    )
                }
                BasicText(label, style = TextStyle(color = if (enabled) colors.textColor else colors.disabledTextColor))
            }
        }
    }
}
