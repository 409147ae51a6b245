/* Joins tree.ObservableState, the modifier node the decompiled helpers name, to Compose's Modifier.Node. */
package tree

import androidx.compose.ui.Modifier

typealias ObservableState = Modifier.Node

/** Modifier.Node.isAttached. */
val Modifier.Node.attached: Boolean get() = isAttached
