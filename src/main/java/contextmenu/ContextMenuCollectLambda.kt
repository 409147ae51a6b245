package contextmenu

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.ui.input.pointer.PointerInputScope
import shared.StateLambda

// Pointer-input block that runs the menu gesture for every gesture on the element.
fun ContextMenuCollectLambda(
    state: ContextMenuState
): suspend PointerInputScope.() -> Unit = {
    val onOpen = StateLambda(26, state)
    awaitEachGesture(ContextMenuMainLambda(onOpen))
}
