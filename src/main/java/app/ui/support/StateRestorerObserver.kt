/*
 * Handles lifecycle events in one of four ways picked by kind, each casting target to its own
 * type. Kind 0 requires ON_CREATE, reads the Restarter bundle from the activity's registry,
 * reflectively builds each listed AutoRecreated class and passes every stored view model to N_2.a.
 * Kind 2 also requires ON_CREATE and then calls b() on its O_2 target. Any other kind fills
 * MainActivity.j once, preferring the retained non-configuration instance.
 */
package app.ui.support

import android.os.Bundle
import androidx.lifecycle.N_2
import androidx.lifecycle.O_2
import androidx.lifecycle.U_2
import androidx.lifecycle.a
import androidx.lifecycle.b
import androidx.lifecycle.f
import androidx.lifecycle.i_2
import androidx.lifecycle.n_2
import androidx.lifecycle.t_2
import androidx.lifecycle.v_2
import c.d
import c.e
import c.f
import c.i
import c.j
import c.m_2
import com.solvitec.tv.MainActivity
import java.lang.reflect.Constructor

/**
 * kind must match target: an m_2 for 0, an i_2 array for 1, an O_2 for 2 and a MainActivity for
 * any other value; a target of another type fails the cast.
 */
class StateRestorerObserver(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : t_2 {
    override fun e(source: v_2, event: n_2) {
        when (kind) {
            0 -> {
                if (event != n_2.ON_CREATE) {
                    throw AssertionError("Next event must be ON_CREATE")
                }
                source.b().f(this)
                val activity = target as m_2
                val controller = activity.i
                val bundle: Bundle? = (controller.d as SavedStateRegistry).a("androidx.savedstate.Restarter")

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

                    val store = activity.e()
                    val registry = controller.d as SavedStateRegistry
                    val viewModels = store.a
                    // Copying the keys gives a snapshot, so map changes made during N_2.a do not
                    // affect the loop; this whole loop repeats for every restored class name.
                    for (key in HashSet(viewModels.keys)) {
                        val viewModel = viewModels[key] as U_2?
                        N_2.a(viewModel!!, registry, activity.f)
                    }
                    // registry.d() runs only if the store holds at least one view model at this
                    // point.
                    if (HashSet(viewModels.keys).isNotEmpty()) {
                        registry.d()
                    }
                }
            }
            1 -> {
                HashMap<Any, Any>()
                val adapters = target as Array<i_2>
                // Any adapter present ends in a NullPointerException.
                if (adapters.isNotEmpty()) {
                    adapters[0]
                    throw NullPointerException()
                }
                if (adapters.isNotEmpty()) {
                    adapters[0]
                    throw NullPointerException()
                }
            }
            2 -> {
                // Same requirement as kind 0, but the exception message names the event actually
                // received.
                if (event != n_2.ON_CREATE) {
                    throw IllegalStateException("Next event must be ON_CREATE, it was $event")
                }
                source.b().f(this)
                (target as O_2).b()
            }
            else -> {
                val activity = target as MainActivity
                // j is set only while null: first from the a field of the retained
                // lastNonConfigurationInstance, then, if it is still null, from K1.m_2(1).
                if (activity.j == null) {
                    val lastNonConfigurationInstance = activity.lastNonConfigurationInstance as c.i_2?
                    if (lastNonConfigurationInstance != null) {
                        activity.j = lastNonConfigurationInstance.a
                    }
                    if (activity.j == null) {
                        activity.j = K1.m_2(1)
                    }
                }
                activity.f.f(this)
            }
        }
    }
}
