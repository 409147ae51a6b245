/*
 * Joins the obfuscated names of package c to androidx.activity's ComponentActivity: the activity,
 * a retained non-configuration instance, and the members the decompiled observers read.
 */
package c

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStore
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner

typealias m_2 = ComponentActivity

/**
 * The retained non-configuration instance with its view model store (ComponentActivity keeps its
 * own NonConfigurationInstances internal).
 */
class i_2 {
    @JvmField
    var a: ViewModelStore? = null
}

/** The activity's saved-state owner (its savedStateRegistryController stands behind it). */
val ComponentActivity.i: SavedStateRegistryOwner get() = this

/** The owner's SavedStateRegistry. */
val SavedStateRegistryOwner.d: SavedStateRegistry get() = savedStateRegistry

/** ComponentActivity.getViewModelStore(). */
fun ComponentActivity.e(): ViewModelStore = viewModelStore

/** ComponentActivity.getLifecycle(). */
val ComponentActivity.f: Lifecycle get() = lifecycle

private val viewModelStoreField = ComponentActivity::class.java.getDeclaredField("_viewModelStore").apply { isAccessible = true }

/** ComponentActivity's own view model store field, which ensureViewModelStore fills once. */
var ComponentActivity.j: ViewModelStore?
    get() = viewModelStoreField.get(this) as ViewModelStore?
    set(value) = viewModelStoreField.set(this, value)
