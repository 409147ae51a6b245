/*
 * Waits five seconds, then asks the activity's update manager to resolve its state with a forced
 * refresh.
 */
package app.soundscape

import com.solvitec.tv.MainActivity
import kotlinx.coroutines.delay

class UpdateCheckJob(
    private val activity: MainActivity,
) {
    suspend fun run() {
        delay(5_000)
        activity.appUpdateManager.resolveState(forceRefresh = true)
    }
}
