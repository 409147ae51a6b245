/* Joins the obfuscated lifecycle holder androidx.lifecycle.N_2 to lifecycle-viewmodel. */
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

object N_2 {
    /** ViewModel.viewModelScope. */
    @JvmStatic
    fun h(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}
