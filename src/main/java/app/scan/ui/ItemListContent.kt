/*
 * Builds a lazy list with a PresetListHeading header, then one AcousticPresetRow per entry of items,
 * then five setting rows in fixed order, each given the view model and the settings state.
 */
package app.scan.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import app.favorites.AcousticPresetRow
import app.soundscape.PresetListHeading
import app.ui.theme.AuraTypography

class ItemListContent(
    private val items: ArrayList<Any>,
    private val appTheme: AuraTypography,
    private val focusRequester: FocusRequester,
    private val accentColor: Color,
    private val viewModel: SettingsViewModel,
    private val settings: State<Any?>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item {
            PresetListHeading(appTheme)
        }

        // No key is given, so rows are identified by position; inserting or removing an entry
        // shifts the identity of every row after it.
        scope.items(items) { item ->
            AcousticPresetRow(item, focusRequester, accentColor, viewModel, settings, appTheme)
        }

        scope.item {
            ImmersiveTimeoutSetting(accentColor, viewModel, settings)
        }

        scope.item {
            DemoTracksSetting(accentColor, viewModel, settings)
        }

        scope.item {
            PerformanceModeSetting(viewModel, accentColor, settings)
        }

        scope.item {
            BeatGlowSetting(accentColor, viewModel, settings)
        }

        scope.item {
            TelemetrySetting(accentColor, viewModel, settings)
        }
    }
}
