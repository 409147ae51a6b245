/*
 * Holds the body for either ContextMenuArea.contextMenuArea or ContextMenuLayout.item in one
 * class, chosen by which constructor ran. Each constructor stores its arguments into shared fields
 * and sets variant. invoke then casts the fields back to the types that variant stored and repeats
 * the call with the captured changed flags plus their lowest bit.
 */
package contextmenu

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda
import menu.ContextMenuArea
import shared.MenuContent

// Restart block shared by the menu area (variant 0) and a single menu item (variant 1).
class ContextMenuItemLambda : Lambda<Unit>, (Composer, Int) -> Unit {
    /**
     * Fixed at construction: 1 from the item constructor and 0 from the menu-area constructor.
     */
    val variant: Int
    val label: Any
    val enabled: Boolean
    val leadingIcon: Any
    val modifier: Modifier
    val trailingIcon: Function<*>
    val onAction: Function<*>
    val changed: Int

    /**
     * Item form: every field holds the argument of the same name.
     */
    constructor(
        label: String,
        enabled: Boolean,
        leadingIcon: ContextMenuColors,
        modifier: Modifier,
        trailingIcon: Function3<*, *, *, *>,
        onAction: () -> Unit,
        changed: Int
    ) : super(2) {
        variant = 1
        this.label = label
        this.enabled = enabled
        this.leadingIcon = leadingIcon
        this.modifier = modifier
        this.trailingIcon = trailingIcon
        this.onAction = onAction
        this.changed = changed
    }

    /**
     * Menu-area form: state goes into label, content into leadingIcon, onDismiss into trailingIcon
     * and body into onAction. Changing these assignments needs matching changes to the casts in
     * invoke, or invoke throws ClassCastException.
     */
    constructor(
        state: ContextMenuState,
        content: () -> Unit,
        onDismiss: MenuContent,
        modifier: Modifier,
        enabled: Boolean,
        body: ComposableLambda,
        changed: Int
    ) : super(2) {
        variant = 0
        label = state
        leadingIcon = content
        trailingIcon = onDismiss
        this.modifier = modifier
        this.enabled = enabled
        onAction = body
        this.changed = changed
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, flags: Int) {
        when (variant) {
            0 -> {
                val body = onAction as ComposableLambda
                val onDismiss = trailingIcon as MenuContent
                ContextMenuArea.contextMenuArea(
                    label as ContextMenuState,
                    leadingIcon as () -> Unit,
                    onDismiss,
                    modifier,
                    enabled,
                    body,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }
            else -> {
                ContextMenuLayout.item(
                    label as String,
                    enabled,
                    leadingIcon as ContextMenuColors,
                    modifier,
                    trailingIcon as Function3<*, *, *, *>,
                    onAction as () -> Unit,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }
        }
    }
}
