/*
 * A pointer icon of the system's types (android.view.PointerIcon.TYPE_*): ui's AndroidPointerIconType,
 * internal there.
 */
package app.ui

import androidx.compose.ui.input.pointer.PointerIcon

class SystemPointerIconType(val type: Int) : PointerIcon
