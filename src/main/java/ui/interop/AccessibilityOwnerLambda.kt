/*
 * Callback bodies for an AndroidOwner: one passes accessibility events up the view tree, and the
 * other observes snapshot reads for a node that is still attached.
 */
package ui.interop

import android.view.accessibility.AccessibilityEvent
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import common.ObserverBlock
import kotlin.jvm.internal.Lambda

// Shared implementation of two one-argument lambdas of [AndroidOwner], selected by [variant].
class AccessibilityOwnerLambda(
    @JvmField val owner: AndroidOwner,
    @JvmField val variant: Int,
) : Lambda<Any>(1), (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        // Variant 0 forwards the event, and any other value takes the node branch; an argument of
        // the wrong type throws ClassCastException.
        when (variant) {
            0 -> {
                val event = p1 as AccessibilityEvent
                val owner = this.owner
                // The parent's boolean result is returned boxed as Any.
                return owner.view.parent.requestSendAccessibilityEvent(owner.view, event)
            }
            else -> {
                val node = p1 as OwnerNode
                val owner = this.owner
                // Only a node listed in its own allNodes is observed; any other node returns Unit
                // without observing.
                if (node.allNodes.contains(node)) {
                    val snapshotObserver: SnapshotStateObserver = owner.view.snapshotObserver
                    val block = ObserverBlock(node, owner, 17)
                    snapshotObserver.observeReads(node, owner.onScopeChanged, block)
                }
                return Unit
            }
        }
    }
}
