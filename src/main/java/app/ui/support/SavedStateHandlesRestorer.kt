/* The saved state handles' provider (SavedStateHandlesProvider, reached through SavedStateHandles), which performRestore restores. */
package app.ui.support

import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistry

class SavedStateHandlesRestorer(registry: SavedStateRegistry, owner: ViewModelStoreOwner) {
    private val provider = SavedStateHandles.newProvider(registry, owner)

    /** SavedStateHandlesProvider.performRestore(). */
    fun performRestore() = SavedStateHandles.performRestore(provider)
}
