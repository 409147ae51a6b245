/*
 * The names the home screen's files call its parts by, joined to the classes that hold them:
 * HomeContent is the HomeScreen content class, ScanCardContent and SourceCardContent are the two
 * glass cards (SetupSlotContent kind 0 and ScanSourceContent variant 0), QrSlotContent is
 * ScanSetupContent's QR block, SetupStepRow is InfoCard and ScanButtons.ActionButton is
 * QuickActionButton as decompiled code calls it with a composer.
 */
package app.scan.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import app.ui.runWith
import app.ui.theme.AuraTypography
import com.solvitec.tv.core.audio.model.AudioTrack
import com.solvitec.tv.core.audio.model.PlaybackState
import com.solvitec.tv.core.data.scanner.ScanProgress

@Composable
internal fun BoxScope.HomeContent(
    theme: AuraTypography,
    lanIp: State<String>,
    clock: MutableState<String>,
    message: MutableState<String?>,
    pairingUrl: State<*>,
    lanAddress: State<*>,
    focusRequester: FocusRequester,
    onScan: () -> Unit,
    viewModel: SettingsViewModel,
    onPlayDemo: () -> Unit,
    onAddSource: () -> Unit,
) = HomeScreen(theme, lanIp, clock, message, pairingUrl, lanAddress, focusRequester, onScan, viewModel, onPlayDemo, onAddSource)
    .invoke(this)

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

@Composable
internal fun SetupStepRow(number: String, text: String) = InfoCard(number, text)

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

/** The scan status line's names for the progress fields. */
internal val ScanProgress.foundCount: Int get() = scannedCount
internal val ScanProgress.lastMessage: String? get() = lastError

/** The format caption's names: the current track and its quality label. */
internal val PlaybackState.track: AudioTrack? get() = currentTrack
internal val AudioTrack.formatLabel: String? get() = qualityLabel()
