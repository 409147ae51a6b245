/* The pointer event that opens a context menu (foundation's awaitFirstRightClickDown, private there). */
package pointer

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.changedToDown
import androidx.compose.ui.input.pointer.isSecondaryPressed

/** Waits for a press of the secondary (right) button and gives its pointer change. */
suspend fun AwaitPointerEventScope.awaitMenuTriggerDown(): PointerInputChange {
    while (true) {
        val event = awaitPointerEvent()
        if (event.buttons.isSecondaryPressed) {
            event.changes.firstOrNull { it.changedToDown() }?.let { return it }
        }
    }
}
