/*
 * Acts as a path callback. Kind 0 launches AddUsbSourceJob for the path, and any other kind
 * launches MarkUsbSourceOfflineJob. Both run in the activity's lifecycleScope, so they are cancelled
 * with it.
 */
package app.soundscape

import androidx.lifecycle.lifecycleScope
import com.solvitec.tv.MainActivity
import kotlinx.coroutines.launch

class UsbPathHandler(
    private val activity: MainActivity,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(path: String) {
        when (kind) {
            0 -> {
                activity.lifecycleScope.launch {
                    AddUsbSourceJob(path, activity).run()
                }
            }

            else -> {
                activity.lifecycleScope.launch {
                    MarkUsbSourceOfflineJob(path, activity).run()
                }
            }
        }
    }
}
