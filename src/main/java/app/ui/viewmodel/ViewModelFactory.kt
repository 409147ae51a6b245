/*
 * A ViewModelProvider.Factory that builds every requested ViewModel through createViewModel, using
 * the model's Java class. The cast to T is unchecked, so a mismatched instance fails only where
 * the caller uses it.
 */
package app.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.lifecycle.createViewModel
import kotlin.reflect.KClass

object ViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        return createViewModel(modelClass.java) as T
    }
}
