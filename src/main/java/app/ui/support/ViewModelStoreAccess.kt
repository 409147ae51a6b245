/*
 * The view model store state that ComponentActivity and ViewModelStore keep to themselves: the
 * retained non-configuration instance with its store, the activity's own store field, and the
 * store's view models by key.
 */
package app.ui.support

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore

/**
 * The retained non-configuration instance with its view model store (ComponentActivity keeps its
 * own NonConfigurationInstances internal).
 */
class NonConfigurationInstances {
    @JvmField
    var viewModelStore: ViewModelStore? = null
}

private val viewModelStoreField = ComponentActivity::class.java.getDeclaredField("_viewModelStore").apply { isAccessible = true }

/** ComponentActivity's own view model store field, null until ensureViewModelStore fills it. */
var ComponentActivity.viewModelStoreOrNull: ViewModelStore?
    get() = viewModelStoreField.get(this) as ViewModelStore?
    set(value) = viewModelStoreField.set(this, value)

/** The store's view models by key (ViewModelStore keeps its map private; keys() and get() read it). */
val ViewModelStore.viewModels: Map<String, ViewModel> get() = keys().associateWith { get(it)!! }
