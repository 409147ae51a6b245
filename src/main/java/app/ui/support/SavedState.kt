/* Joins the saved-state names the lifecycle observers of this package use to androidx.savedstate and lifecycle-viewmodel-savedstate. */
package app.ui.support

import android.os.Bundle

typealias SavedStateRegistry = androidx.savedstate.SavedStateRegistry
typealias AutoRecreated = androidx.savedstate.SavedStateRegistry.AutoRecreated

/** SavedStateRegistry.consumeRestoredStateForKey(key). */
fun SavedStateRegistry.a(key: String): Bundle? = consumeRestoredStateForKey(key)

/** Asks the registry to recreate the saved state handles' attacher on the next recreation. */
fun SavedStateRegistry.d() = runOnNextRecreation(SavedStateHandles.onRecreation())
