/* The block an owner runs while it observes a node's snapshot reads. */
package common

import ui.interop.AndroidOwner
import ui.interop.OwnerNode

/** Reads the node's attached nodes (so that a change to them marks the node's scope); variant picks the caller. */
class ObserverBlock(private val node: OwnerNode, @Suppress("unused") private val owner: AndroidOwner, @Suppress("unused") private val variant: Int) : () -> Unit {
    override fun invoke() {
        node.allNodes.size
    }
}
