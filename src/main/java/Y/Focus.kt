/* Joins the obfuscated focus names of package Y to androidx.compose.ui.focus. */
package Y

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState

typealias p_2 = FocusRequester
typealias s = FocusState
typealias k_2 = FocusProperties

/** FocusState.isFocused. */
fun FocusState.a(): Boolean = isFocused

/** FocusProperties.canFocus = value. */
fun FocusProperties.c(value: Boolean) {
    canFocus = value
}
