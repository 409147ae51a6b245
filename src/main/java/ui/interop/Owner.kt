/*
 * What the callbacks of this package see of the view that owns a composition (ui's AndroidComposeView
 * and Owner, internal there): its view, its node type, and the composition locals it provides.
 */
package ui.interop

import android.content.Context
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import app.ui.runWith

/** The owner of a composition: its view and the callback for a changed observed scope. */
class AndroidOwner(val view: OwnerView, val onScopeChanged: (OwnerNode) -> Unit)

/** The owner's view, with the observer of the snapshot reads its nodes make. */
abstract class OwnerView(context: Context) : ViewGroup(context) {
    abstract val snapshotObserver: SnapshotStateObserver
}

/** A node of the owner's tree, with the nodes attached to it. */
interface OwnerNode {
    val allNodes: Collection<OwnerNode>
}

object CommonCompositionLocals {
    /** Provides the owner's common composition locals (the URI handler) around content. */
    @Suppress("UNUSED_PARAMETER")
    fun provide(owner: AndroidOwner, uriHandler: UriHandler, content: Function2<Composer, Int, Any?>, composer: Composer, changed: Int) {
        runWith(composer) {
            CompositionLocalProvider(LocalUriHandler provides uriHandler) { content.invoke(currentComposer, 0) }
        }
    }
}
