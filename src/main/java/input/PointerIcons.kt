/* Joins the pointer-icon names of package input to androidx.compose.ui.input.pointer. */
package input

import androidx.compose.ui.input.pointer.PointerIcon

typealias PointerIconSpec = PointerIcon

/** A pointer icon of the system's types (android.view.PointerIcon.TYPE_*); ui's AndroidPointerIconType, internal there. */
class SystemPointerIconType(val type: Int) : PointerIcon
