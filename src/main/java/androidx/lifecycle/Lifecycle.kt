/* Joins the obfuscated lifecycle names of package androidx.lifecycle to lifecycle-runtime and lifecycle-viewmodel. */
@file:JvmName("LifecycleJoins")

package androidx.lifecycle

import androidx.savedstate.SavedStateRegistry
import kotlinx.coroutines.CoroutineScope

typealias v_2 = LifecycleOwner
typealias n_2 = Lifecycle.Event
typealias U_2 = ViewModel
typealias i_2 = GeneratedAdapter

/** LifecycleEventObserver, with onStateChanged under its obfuscated name e. */
interface t_2 : LifecycleEventObserver {
    fun e(source: LifecycleOwner, event: Lifecycle.Event)

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) = e(source, event)
}

/** LifecycleOwner.getLifecycle(). */
fun LifecycleOwner.b(): Lifecycle = lifecycle

/** Lifecycle.removeObserver(observer). */
fun Lifecycle.f(observer: LifecycleObserver) = removeObserver(observer)

/** The saved state handles' provider (SavedStateHandlesProvider, reached through SavedStateHandles). */
class O_2(registry: SavedStateRegistry, owner: ViewModelStoreOwner) {
    private val provider = SavedStateHandles.newProvider(registry, owner)

    /** performRestore(). */
    fun b() = SavedStateHandles.performRestore(provider)
}

object N_2 {
    /** ViewModel.viewModelScope. */
    @JvmStatic
    fun h(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    /** SavedStateHandles.attachHandleIfNeeded(viewModel, registry, lifecycle). */
    @JvmStatic
    fun a(viewModel: ViewModel, registry: SavedStateRegistry, lifecycle: Lifecycle) =
        SavedStateHandles.attachHandleIfNeeded(viewModel, registry, lifecycle)
}

/** The store's view models by key (ViewModelStore keeps its map private; keys() and get() read it). */
val ViewModelStore.a: Map<String, ViewModel> get() = keys().associateWith { get(it)!! }
