/*
 * Builds the view models that the activity's view-model factory asks for from the program's
 * container: ServiceProvider's second group.
 */
package app.lifecycle

import androidx.lifecycle.ViewModel
import app.favorites.LibraryViewModel
import app.player.PlayerViewModel
import app.scan.ui.SettingsViewModel
import app.soundscape.ServiceProvider
import com.solvitec.tv.SolviTecApp

fun createViewModel(modelClass: Class<*>): ViewModel {
    val bindingIndex = when (modelClass) {
        LibraryViewModel::class.java -> 0
        PlayerViewModel::class.java -> 1
        SettingsViewModel::class.java -> 2
        else -> throw IllegalArgumentException("No binding for $modelClass")
    }
    return ServiceProvider(SolviTecApp.container, bindingIndex, 1).get() as ViewModel
}
