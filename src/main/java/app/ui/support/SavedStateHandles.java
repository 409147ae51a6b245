/*
 * Calls into lifecycle-viewmodel-savedstate for Kotlin code of this package:
 * LegacySavedStateHandleController and SavedStateHandlesProvider are Kotlin-internal there, so
 * Kotlin code outside the library cannot reach them; Java can.
 */
package app.ui.support;

import androidx.lifecycle.LegacySavedStateHandleController;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.SavedStateHandlesProvider;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistry;

public final class SavedStateHandles {
    private SavedStateHandles() {
    }

    /** LegacySavedStateHandleController.attachHandleIfNeeded(viewModel, registry, lifecycle). */
    public static void attachHandleIfNeeded(ViewModel viewModel, SavedStateRegistry registry, Lifecycle lifecycle) {
        LegacySavedStateHandleController.attachHandleIfNeeded(viewModel, registry, lifecycle);
    }

    /** The class the registry recreates to attach the handles again (LegacySavedStateHandleController.OnRecreation). */
    public static Class<? extends SavedStateRegistry.AutoRecreated> onRecreation() {
        return LegacySavedStateHandleController.OnRecreation.class;
    }

    /** A new SavedStateHandlesProvider(registry, owner). */
    public static Object newProvider(SavedStateRegistry registry, ViewModelStoreOwner owner) {
        return new SavedStateHandlesProvider(registry, owner);
    }

    /** SavedStateHandlesProvider.performRestore(). */
    public static void performRestore(Object provider) {
        ((SavedStateHandlesProvider) provider).performRestore();
    }
}
