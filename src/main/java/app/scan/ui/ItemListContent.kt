/*
 * Builds a lazy list with a SoundScapeLambda header, then one StepRowContent per entry of items,
 * then five setting rows in fixed order, each given the view model and the selectedItem state.
 */
package app.scan.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import app.favorites.StepRowContent
import app.soundscape.SoundScapeLambda
import app.ui.theme.AuraTypography

class ItemListContent(
    private val items: ArrayList<Any>,
    private val appTheme: AuraTypography,
    private val scrollState: FocusRequester,
    private val accentColor: Color,
    private val viewModel: SettingsViewModel,
    private val selectedItem: State<Any?>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item {
            SoundScapeLambda(appTheme)
        }

        // No key is given, so rows are identified by position; inserting or removing an entry
        // shifts the identity of every row after it.
        scope.items(items) { item ->
            StepRowContent(item, scrollState, accentColor, viewModel, selectedItem, appTheme)
        }

        scope.item {
            ClockUpdateJob(accentColor, viewModel, selectedItem)
        }

        scope.item {
            LibraryPathSetting(accentColor, viewModel, selectedItem)
        }

        scope.item {
            ScanModeSetting(viewModel, accentColor, selectedItem)
        }

        scope.item {
            ArtworkSetting(accentColor, viewModel, selectedItem)
        }

        scope.item {
            ResetSetting(accentColor, viewModel, selectedItem)
        }
    }
}
