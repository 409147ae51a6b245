/*
 * Handles lifecycle events in one of four ways picked by kind, each casting target to its own
 * type. Kind 0 requires ON_CREATE, reads the Restarter bundle from the activity's registry,
 * reflectively builds each listed AutoRecreated class and calls attachHandleIfNeeded per view model.
 * Kind 2 also requires ON_CREATE and then calls performRestore() on its target. Any other kind fills
 * MainActivity's view model store once, preferring the retained non-configuration instance.
 */
package app.ui.support

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.GeneratedAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.savedstate.SavedStateRegistry.AutoRecreated
import com.solvitec.tv.MainActivity
import java.lang.reflect.Constructor

/**
 * kind must match target: an activity for 0, adapters for 1, a restorer for 2 and a MainActivity for
 * any other value; a target of another type fails the cast.
 */
class StateRestorerObserver(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                if (event != Lifecycle.Event.ON_CREATE) {
                    throw AssertionError("Next event must be ON_CREATE")
                }
                source.lifecycle.removeObserver(this)
                val activity = target as ComponentActivity
                val savedStateRegistry = activity.savedStateRegistry
                val bundle: Bundle? = savedStateRegistry.consumeRestoredStateForKey("androidx.savedstate.Restarter")

                // Stop if there is no data saved.
                if (bundle == null) return

                // A saved bundle that lacks the classes_to_restore list throws instead of being
                // skipped.
                val classNamesList = bundle.getStringArrayList("classes_to_restore")
                    ?: throw IllegalStateException(
                        "Bundle with restored state for the " +
                            "component \"androidx.savedstate.Restarter\" " +
                            "must contain list of strings by the key \"classes_to_restore\""
                    )

                for (className in classNamesList) {
                    val clazz: Class<out Any> = try {
                        // With initialize set to false no static initializer runs here; asSubclass
                        // throws ClassCastException for a class that is not an AutoRecreated.
                        Class.forName(
                            className,
                            false,
                            StateRestorerObserver::class.java.classLoader
                        ).asSubclass(AutoRecreated::class.java)
                    } catch (e: ClassNotFoundException) {
                        throw RuntimeException("Class $className wasn't found", e)
                    }

                    val constructor: Constructor<out Any>
                    try {
                        // Only a no-argument constructor qualifies; a class with only
                        // parameterized constructors fails with IllegalStateException.
                        constructor = clazz.getDeclaredConstructor()
                    } catch (e: NoSuchMethodException) {
                        throw IllegalStateException(
                            "Class ${clazz.simpleName} must have default constructor in " +
                                "order to be automatically recreated",
                            e
                        )
                    }

                    // The default constructor may be non-public; make it accessible
                    // so the class can be recreated.
                    constructor.isAccessible = true

                    val `object` = try {
                        constructor.newInstance() as AutoRecreated
                    } catch (e: Exception) {
                        throw RuntimeException("Failed to instantiate $className", e)
                    }

                    val store = activity.viewModelStore
                    val viewModels = store.viewModels
                    // Copying the keys gives a snapshot, so map changes made while attaching do not
                    // affect the loop; this whole loop repeats for every restored class name.
                    for (key in HashSet(viewModels.keys)) {
                        val viewModel = viewModels[key]
                        SavedStateHandles.attachHandleIfNeeded(viewModel!!, savedStateRegistry, activity.lifecycle)
                    }
                    // runOnNextRecreation runs only if the store holds at least one view model at this
                    // point.
                    if (HashSet(viewModels.keys).isNotEmpty()) {
                        savedStateRegistry.runOnNextRecreation(SavedStateHandles.onRecreation())
                    }
                }
            }
            1 -> {
                val adapters = target as Array<GeneratedAdapter>
                // Any adapter present ends in a NullPointerException.
                if (adapters.isNotEmpty()) {
                    throw NullPointerException()
                }
                if (adapters.isNotEmpty()) {
                    throw NullPointerException()
                }
            }
            2 -> {
                // Same requirement as kind 0, but the exception message names the event actually
                // received.
                if (event != Lifecycle.Event.ON_CREATE) {
                    throw IllegalStateException("Next event must be ON_CREATE, it was $event")
                }
                source.lifecycle.removeObserver(this)
                (target as SavedStateHandlesRestorer).performRestore()
            }
            else -> {
                val activity = target as MainActivity
                // The store is set only while null: first from the viewModelStore of the retained
                // lastNonConfigurationInstance, then, if it is still null, from a new ViewModelStore.
                if (activity.viewModelStoreOrNull == null) {
                    val lastNonConfigurationInstance = activity.lastNonConfigurationInstance as NonConfigurationInstances?
                    if (lastNonConfigurationInstance != null) {
                        activity.viewModelStoreOrNull = lastNonConfigurationInstance.viewModelStore
                    }
                    if (activity.viewModelStoreOrNull == null) {
                        activity.viewModelStoreOrNull = ViewModelStore()
                    }
                }
                activity.lifecycle.removeObserver(this)
            }
        }
    }
}
