package contextmenu

import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import pointer.awaitMenuTriggerDown
import shared.StateLambda

// Opens the menu at the pressed position, then consumes the matching release.
fun ContextMenuMainLambda(
    onOpen: StateLambda
): suspend AwaitPointerEventScope.() -> Unit = {
    val down = awaitMenuTriggerDown()
    down.consume()
    (onOpen.target as ContextMenuState).status.value = OpenStatus(down.position)
    waitForUpOrCancellation(PointerEventPass.Main)?.consume()
}
