/*
 * Applies the display settings to the running engine: the beat glow is on only while it is enabled
 * and performance mode is off.
 */
package app.soundscape

import app.prefs.UserSettings
import com.solvitec.tv.MainActivity

class ApplyDisplaySettingsJob(
    private val activity: MainActivity,
    private val settings: UserSettings,
) {
    fun run() {
        activity.playbackEngine.setGlow(settings.beatGlowEnabled && !settings.performanceMode)
    }
}
