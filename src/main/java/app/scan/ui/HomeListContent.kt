/*
 * Fills the home screen's lazy list in a fixed order, choosing optional panels from the State
 * values it holds; the album panel always comes first and the track index action always last.
 * Because the states are read while the list is built, a change in any of them adds or removes the
 * matching panel.
 */
package app.scan.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import app.favorites.AlbumPanelContent
import app.favorites.TrackIndexAction
import app.ui.theme.AuraTypography
import com.solvitec.tv.core.data.scanner.ScanProgress

// Content of the home screen's lazy list.
class HomeListContent(
    private val appTheme: AuraTypography,
    private val items: State<List<Any>>,
    private val accentColor: Color,
    private val focusRequester: FocusRequester,
    private val viewModel: SettingsViewModel,
    private val onAction: () -> Unit,
    private val isLoading: State<Boolean>,
    private val errorMessage: State<String?>,
    private val isPlaying: State<Any?>,
    private val progress: State<Any?>,
    private val selectedTab: State<Any?>,
    private val isFavorite: State<Any?>,
    private val hasUpdate: State<Any?>,
    private val isExpanded: State<Any?>,
    private val isSelected: State<Any?>,
    private val showDialog: State<Any?>,
    private val isEnabled: State<Any?>,
    private val isScanning: State<Any?>,
    private val scanProgress: State<ScanProgress>,
    private val selectedItem: State<Any?>,
    private val filterQuery: State<Any?>,
    private val trackIndexState: State<Any?>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item {
            AlbumPanelContent(appTheme, items, accentColor, focusRequester, viewModel, onAction, isLoading)
        }

        // Any non-null message, even an empty one, adds the status panel.
        if (errorMessage.value != null) {
            scope.item {
                StatusMessagePanel(appTheme, errorMessage)
            }
        }

        if (isLoading.value) {
            scope.item {
                SetupPanel(
                    appTheme,
                    accentColor,
                    isPlaying,
                    progress,
                    selectedTab,
                    isFavorite,
                    hasUpdate,
                    isExpanded,
                    isSelected,
                    showDialog,
                    isEnabled,
                    viewModel,
                    isScanning,
                    isLoading,
                )
            }
        }

        // The progress and error panels exclude each other: while scanning, the progress panel
        // shows even if lastError is set, and afterwards a null or blank lastError, such as "  ",
        // shows neither.
        if (scanProgress.value.isScanning) {
            scope.item {
                ScanProgressPanel(appTheme, scanProgress)
            }
        } else if (scanProgress.value.lastError?.isNotBlank() == true) {
            scope.item {
                ScanErrorPanel(appTheme, scanProgress)
            }
        }

        // Requires both an empty list and no loading, so while loading an empty list shows the
        // setup panel instead of the scan setup content.
        if (items.value.isEmpty() && !isLoading.value) {
            scope.item {
                ScanSetupContent(selectedItem, appTheme)
            }
        }

        val list = items.value
        // Each item is keyed by its position and hashCode, so equal items or items whose hash codes
        // collide still get distinct keys.
        scope.items(list.size, key = { "$it:" + list[it].hashCode() }) { index ->
            ItemRowContent(list[index], appTheme, accentColor, viewModel, filterQuery)
        }

        scope.item {
            TrackIndexAction(accentColor, viewModel, trackIndexState)
        }
    }
}
