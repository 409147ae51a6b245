/*
 * The modifier-local update queue LambdaTask's kind 0 flushes (Compose UI keeps its
 * ModifierLocalManager internal): layout nodes and modifier nodes whose provided locals changed, each
 * with the modifier-local key that changed, in parallel lists.
 */
package app.render.jobs

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.collection.mutableVectorOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.modifier.ModifierLocal
import androidx.compose.ui.modifier.ModifierLocalConsumer
import app.ui.layout.ModifierNode
import app.ui.layout.NodeChain

class ModifierLocalManager {
    @JvmField
    var updateScheduled = false

    @JvmField
    val chains: MutableVector<NodeChain> = mutableVectorOf()

    @JvmField
    val chainKeys: MutableVector<ModifierLocal<*>> = mutableVectorOf()

    @JvmField
    val nodes: MutableVector<ModifierNode> = mutableVectorOf()

    @JvmField
    val nodeKeys: MutableVector<ModifierLocal<*>> = mutableVectorOf()

    companion object {
        /** Tells the consumer at node that the local under key changed. */
        @JvmStatic
        fun invalidateConsumers(node: Modifier.Node, @Suppress("UNUSED_PARAMETER") key: ModifierLocal<*>) {
            if (node is ModifierNode && node.element is ModifierLocalConsumer) node.onLocalsUpdated()
        }
    }
}
