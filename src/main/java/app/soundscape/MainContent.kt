/*
 * Renders nothing until the settings flow emits, then themes the content according to the
 * performance flag.
 */
package app.soundscape

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import app.theme.AppTheme
import app.theme.ThemedContent
import com.solvitec.tv.MainActivity

@Composable
fun MainContent(
    activity: MainActivity,
) {
    val preferences = activity.preferenceRepository
    val settings = preferences.settings.collectAsState(initial = null).value ?: return

    // Reruns the display job only when beatGlowEnabled or performanceMode changes; other setting
    // changes only recompose.
    LaunchedEffect(settings.beatGlowEnabled, settings.performanceMode) {
        ApplyDisplaySettingsJob(activity, settings).run()
    }

    AppTheme(
        settings.performanceMode,
        ThemedContent(settings, activity, 2)
    )
}
