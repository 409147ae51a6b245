/* Joins the obfuscated holder androidx.compose.ui.focus.a_2 to the focus modifiers. */
package androidx.compose.ui.focus

import androidx.compose.ui.Modifier

object a_2 {
    /** Modifier.focusRequester(focusRequester). */
    @JvmStatic
    fun b(modifier: Modifier, focusRequester: FocusRequester): Modifier = modifier.focusRequester(focusRequester)

    /** Modifier.onFocusChanged(onFocusChanged). */
    @JvmStatic
    fun c(modifier: Modifier, onFocusChanged: (FocusState) -> Unit): Modifier = modifier.onFocusChanged(onFocusChanged)
}
