/*
 * Sets a system pointer icon on a view, falling back to the fixed type 1000 for any spec that is
 * not a system icon type.
 */
package ui.interop

import android.view.PointerIcon
import android.view.View
import androidx.compose.ui.input.pointer.PointerIcon as ComposePointerIcon
import app.ui.SystemPointerIconType

object PointerIconSetter {
    fun applyPointerIcon(view: View, icon: ComposePointerIcon?) {
        val systemIcon = if (icon is SystemPointerIconType) {
            PointerIcon.getSystemIcon(view.context, icon.type)
        } else {
            PointerIcon.getSystemIcon(view.context, PointerIcon.TYPE_ARROW)
        }
        // Assigns the icon only when it differs from the view's current one.
        if (view.pointerIcon != systemIcon) {
            view.pointerIcon = systemIcon
        }
    }
}
