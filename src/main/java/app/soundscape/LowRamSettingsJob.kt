/*
 * Before onboarding is complete, turns performance mode on for devices judged weak. It reads the
 * first settings value, then checks the low-RAM flag, total memory and OS level. After onboarding
 * it does nothing.
 */
package app.soundscape

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import app.prefs.PutPerformanceModeAction
import app.prefs.AuraStore
import app.prefs.editPreferences
import com.solvitec.tv.SolviTecApp
import kotlinx.coroutines.flow.first

class LowRamSettingsJob(
    private val app: SolviTecApp,
) {
    suspend fun run() {
        val preferences = app.preferences
        val settings = preferences.settings.first()
        if (settings.hasCompletedOnboarding.not()) {
            val activityManager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo().also(activityManager::getMemoryInfo)
            // Converts bytes to GiB. For example, 2147483648 bytes gives 2.0, which is under the
            // 2.2 limit and enables the mode.
            val totalRamGiB = memoryInfo.totalMem / (1024.0 * 1024.0 * 1024.0)
            // Weak or older devices get performance mode switched on automatically
            val shouldEnablePerformanceMode =
                activityManager.isLowRamDevice || totalRamGiB <= 2.2 || Build.VERSION.SDK_INT < Build.VERSION_CODES.S
            if (shouldEnablePerformanceMode) {
                editPreferences(AuraStore.getAuraDataStore(preferences.context), PutPerformanceModeAction(true, null))
            }
        }
    }
}
