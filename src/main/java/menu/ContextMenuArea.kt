/*
 * The context menu's composables (foundation's ContextMenuArea and ContextMenu, internal there), in
 * the form the restart lambdas call them: explicit composer and $changed flags.
 */
package menu

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.window.Popup
import app.ui.runWith
import contextmenu.ContextMenuCollectLambda
import contextmenu.ContextMenuColors
import contextmenu.ContextMenuLayout
import contextmenu.ContextMenuState
import contextmenu.OpenStatus
import shared.MenuColumnLambda
import shared.MenuContent
import kotlin.math.roundToInt

object ContextMenuArea {
    private val colors = ContextMenuColors(Color.White, Color.Black, Color.Black, Color.Gray, Color.Gray)

    /** The menu: shown in a popup at the open position while state is open; onDismiss runs when it is dismissed. */
    @Suppress("UNUSED_PARAMETER")
    fun contextMenu(state: ContextMenuState, onDismiss: () -> Unit, modifier: Modifier, builder: MenuContent, composer: Composer, changed: Int) =
        runWith(composer) {
            val status = state.status.value
            if (status is OpenStatus) {
                Popup(offset = IntOffset(status.offset.x.roundToInt(), status.offset.y.roundToInt()), onDismissRequest = onDismiss) {
                    ContextMenuLayout.column(colors, modifier, MenuColumnLambda(builder, colors, 3), currentComposer, 0)
                }
            }
        }

    /** content with the menu gesture on it (when enabled) and the menu over it. */
    @Suppress("UNUSED_PARAMETER")
    fun contextMenuArea(
        state: ContextMenuState,
        onDismiss: () -> Unit,
        builder: MenuContent,
        modifier: Modifier,
        enabled: Boolean,
        content: Function2<Composer, Int, Any?>,
        composer: Composer,
        changed: Int,
    ) = runWith(composer) {
        Box(if (enabled) modifier.pointerInput(state, ContextMenuCollectLambda(state)) else modifier) {
            content.invoke(currentComposer, 0)
            contextMenu(state, onDismiss, Modifier, builder, currentComposer, 0)
        }
    }
}
