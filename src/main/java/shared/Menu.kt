/*
 * The builder side of the context menu (foundation's ContextMenuScope, internal there): the block a
 * caller writes its items in, the column content that shows them, and the gesture's open callback.
 */
package shared

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import contextmenu.ContextMenuColors
import contextmenu.ContextMenuLayout

/** The items of a context menu, as a builder block. */
typealias MenuContent = MenuScope.() -> Unit

/** Collects the items a MenuContent block adds. */
class MenuScope {
    internal val items = mutableListOf<MenuItem>()

    /** Adds an item with its label; onClick runs when it is chosen. */
    fun item(label: String, enabled: Boolean = true, leadingIcon: Function3<*, *, *, *>? = null, onClick: () -> Unit) {
        items += MenuItem(label, enabled, leadingIcon, onClick)
    }
}

class MenuItem(val label: String, val enabled: Boolean, val leadingIcon: Function3<*, *, *, *>?, val onClick: () -> Unit)

/** The menu column's content: builds the items from builder and shows each in colors. */
class MenuColumnLambda(
    private val builder: MenuContent,
    private val colors: ContextMenuColors,
    @Suppress("unused") private val variant: Int,
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(scope: ColumnScope, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int) {
        val menu = MenuScope().apply(builder)
        for (item in menu.items) {
            ContextMenuLayout.item(item.label, item.enabled, colors, Modifier, item.leadingIcon, item.onClick, composer, 0)
        }
    }
}

/** A state-bound callback; the gesture code reaches its state through target. */
class StateLambda(val variant: Int, val target: Any)
