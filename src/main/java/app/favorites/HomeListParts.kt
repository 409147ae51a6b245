/*
 * Pieces of the list bodies HomeListContent and ItemListContent: SourcesHeaderItem is the
 * sources header (SourcesHeader), LastScanTime is the last scan time line that ends the sources
 * list, and AcousticPresetRow is one acoustic preset row (focus previews the preset, OK applies and
 * stores it).
 */
package app.favorites

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.audio.AcousticPreset
import app.player.presetLabel
import app.prefs.UserSettings
import app.scan.ui.SettingsViewModel
import app.scan.ui.presetApplyAction
import app.scan.ui.presetSelectAction
import app.ui.theme.AuraTypography
import app.ui.theme.LocalAuraTypography
import app.ui.tvFocusHighlight
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The sources header; showAddSourceForm is the flag that shows the add-source form below it. */
@Suppress("UNCHECKED_CAST")
@Composable
fun SourcesHeaderItem(
    styles: AuraTypography,
    sources: State<List<*>>,
    accent: Color,
    addSourceFocus: FocusRequester,
    viewModel: SettingsViewModel,
    onScanLocal: () -> Unit,
    showAddSourceForm: State<Boolean>,
) {
    val list = sources.value
    SourcesHeader(
        remember(list) { mutableStateOf(list) },
        styles,
        addSourceFocus,
        viewModel,
        accent,
        showAddSourceForm as MutableState<Boolean>,
        onScanLocal,
    )
}

/** The time of the last scan (a Long in lastScanTime), shown once any source was scanned. */
@Composable
internal fun LastScanTime(
    accent: Color,
    @Suppress("UNUSED_PARAMETER") viewModel: SettingsViewModel,
    lastScanTime: State<*>,
) {
    val time = lastScanTime.value as? Long ?: 0L
    if (time > 0L) {
        val text = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(time))
        Text("上次扫描：$text", color = accent, style = LocalAuraTypography.current.hint)
    }
}

/** One acoustic preset row; the stored preset (settings) is marked as locked. */
@Composable
fun AcousticPresetRow(
    preset: Any,
    focusRequester: FocusRequester,
    accent: Color,
    viewModel: SettingsViewModel,
    settings: State<*>,
    styles: AuraTypography,
) {
    preset as AcousticPreset
    val onFocus = remember(viewModel, preset) { presetSelectAction(viewModel, preset) }
    val onClick = remember(viewModel, preset) { presetApplyAction(viewModel, preset) }
    Row(
        Modifier
            .fillMaxWidth()
            .focusRequester(focusRequester)
            .tvFocusHighlight(accent, 1.03f, 14.dp, onFocused = onFocus)
            .clip(RoundedCornerShape(14.dp))
            .background(Color.White.copy(alpha = 0.06f))
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(presetLabel(preset), Modifier.weight(1f), style = styles.title)
        if (preset == (settings.value as? UserSettings)?.acousticPreset) {
            Text("已锁定", color = accent, style = styles.label)
        }
    }
}
