/*
 * Calls into lifecycle-viewmodel-savedstate that the joins of this package make for Kotlin code:
 * LegacySavedStateHandleController and SavedStateHandlesProvider are Kotlin-internal there, so
 * Kotlin code outside the library cannot reach them; Java can.
 */
package androidx.lifecycle;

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
