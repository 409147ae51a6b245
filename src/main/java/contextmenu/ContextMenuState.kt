/*
 * Wraps the menu's open or closed status in Compose state, and equality and hash code follow the
 * current status value, so two separate instances compare equal whenever their statuses do.
 */
package contextmenu

import androidx.compose.runtime.mutableStateOf

class ContextMenuState {
    val status = mutableStateOf<ContextMenuStatus>(ClosedStatus, androidx.compose.runtime.structuralEqualityPolicy())

    override fun equals(other: Any?): Boolean {
        return when {
            other === this -> true
            other !is ContextMenuState -> false
            else -> other.status.value == status.value
        }
    }

    override fun hashCode(): Int {
        return status.value.hashCode()
    }

    override fun toString(): String {
        return "ContextMenuState(status=${status.value})"
    }
}
