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
import app.favorites.LastScanTime
import app.favorites.SourcesHeaderItem
import app.ui.theme.AuraTypography
import com.solvitec.tv.core.data.scanner.ScanProgress

// Content of the home screen's lazy list.
class HomeListContent(
    private val appTheme: AuraTypography,
    private val sources: State<List<Any>>,
    private val accentColor: Color,
    private val focusRequester: FocusRequester,
    private val viewModel: SettingsViewModel,
    private val onScanLocal: () -> Unit,
    private val showAddSourceForm: State<Boolean>,
    private val statusMessage: State<String?>,
    private val sourceType: State<Any?>,
    private val address: State<Any?>,
    private val editor: State<Any?>,
    private val sharePath: State<Any?>,
    private val username: State<Any?>,
    private val password: State<Any?>,
    private val sourceName: State<Any?>,
    private val formMessage: State<Any?>,
    private val verifying: State<Any?>,
    private val formPairingUrl: State<Any?>,
    private val scanProgress: State<ScanProgress>,
    private val pairingUrl: State<Any?>,
    private val deleteTarget: State<Any?>,
    private val lastScanTime: State<Any?>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item {
            SourcesHeaderItem(appTheme, sources, accentColor, focusRequester, viewModel, onScanLocal, showAddSourceForm)
        }

        // Any non-null message, even an empty one, adds the status panel.
        if (statusMessage.value != null) {
            scope.item {
                StatusMessagePanel(appTheme, statusMessage)
            }
        }

        if (showAddSourceForm.value) {
            scope.item {
                SetupPanel(
                    appTheme,
                    accentColor,
                    sourceType,
                    address,
                    editor,
                    sharePath,
                    username,
                    password,
                    sourceName,
                    formMessage,
                    verifying,
                    viewModel,
                    formPairingUrl,
                    showAddSourceForm,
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

        // Requires both an empty list and no open form, so while the form is open an empty list
        // shows the setup panel instead of the pairing panel.
        if (sources.value.isEmpty() && !showAddSourceForm.value) {
            scope.item {
                PairingPanel(pairingUrl, appTheme)
            }
        }

        val list = sources.value
        // Each item is keyed by its position and hashCode, so equal items or items whose hash codes
        // collide still get distinct keys.
        scope.items(list.size, key = { "$it:" + list[it].hashCode() }) { index ->
            SourceRowContent(list[index], appTheme, accentColor, viewModel, deleteTarget)
        }

        scope.item {
            LastScanTime(accentColor, viewModel, lastScanTime)
        }
    }
}
