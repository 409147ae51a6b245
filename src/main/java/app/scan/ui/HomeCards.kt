/*
 * The home screen's two glass cards as composables of the card's column: ScanCardContent is
 * SetupSlotContent kind 0 and SourceCardContent is ScanSourceContent variant 0. QrSlotContent shows
 * ScanSetupContent's QR block in the scan card, and ScanButtons.ActionButton runs QuickActionButton
 * with the composer that ScanSourceContent holds.
 */
package app.scan.ui

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import app.ui.runWith
import app.ui.theme.AuraTypography

/** The phone-scan card: the pairing QR code, the LAN address and the three steps. */
@Composable
internal fun ColumnScope.ScanCardContent(styles: AuraTypography, pairingUrl: State<*>, lanAddress: State<*>) =
    SetupSlotContent(styles, pairingUrl, lanAddress, 0).invoke(this)

/** The TV quick-actions card. */
@Composable
internal fun ColumnScope.SourceCardContent(
    styles: AuraTypography,
    focusRequester: FocusRequester,
    onScan: () -> Unit,
    viewModel: SettingsViewModel,
    onPlayDemo: () -> Unit,
    onAddSource: () -> Unit,
) = ScanSourceContent(styles, focusRequester, onScan, viewModel, onPlayDemo, onAddSource).invoke(this, currentComposer, 0)

/** The QR block (index 0) or another block of ScanSetupContent, shown in a source composable. */
internal class QrSlotContent(private val state: State<*>, private val styles: AuraTypography, private val index: Int) {
    @Composable
    fun invoke(scope: BoxWithConstraintsScope) {
        ScanSetupContent(state, styles, index).invoke(scope, currentComposer, 0)
    }
}

object ScanButtons {
    /** QuickActionButton, called with the caller's composer; bit 3 of defaults leaves the modifier at its default. */
    @JvmStatic
    fun ActionButton(
        icon: ImageVector,
        label: String,
        onClick: () -> Any?,
        modifier: Modifier?,
        composer: Composer,
        @Suppress("UNUSED_PARAMETER") changed: Int,
        defaults: Int,
    ) {
        runWith(composer) {
            QuickActionButton(icon, label, { onClick() }, if (defaults and 8 != 0 || modifier == null) Modifier else modifier)
        }
    }
}

