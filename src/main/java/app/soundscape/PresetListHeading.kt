/* The heading of the acoustic presets list (ItemListContent): the presets tab's title. */
package app.soundscape

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.player.PanelTab
import app.ui.theme.AuraTypography

@Composable
fun PresetListHeading(styles: AuraTypography) {
    Text(PanelTab.QueueEdit.label, style = styles.heading)
}
