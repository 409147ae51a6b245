/*
 * Recomposes ContextMenuArea.contextMenu with its captured state, content, modifier and dismiss
 * handler when invoked with a Composer; both variants make the same call.
 */
package contextmenu

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda
import menu.ContextMenuArea
import shared.MenuContent

// Restart block that recomposes the context menu with the captured arguments.
class ContextMenuContentLambda(
    val state: ContextMenuState,
    val content: () -> Unit,
    val modifier: Modifier,
    val onDismiss: MenuContent,
    val changed: Int,
    val variant: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        when (variant) {
            0 -> {
                // The lowest bit is ORed into the captured changed flags before
                // updateChangedFlags, and the incoming flags are not used.
                ContextMenuArea.contextMenu(state, content, modifier, onDismiss, composer, updateChangedFlags(changed or 1))
            }
            else -> {
                ContextMenuArea.contextMenu(state, content, modifier, onDismiss, composer, updateChangedFlags(changed or 1))
            }
        }
    }
}
