/*
 * Rebuilds the id that AddUsbSourceJob gave this path. It then hands the sync manager's database
 * and a SourceOfflineUpdater for that id to E5.d_2.T.
 */
package app.soundscape

import app.webdav.SourceOfflineUpdater
import com.solvitec.tv.MainActivity

class DeleteUsbSourceJob(
  private val path: String,
  private val activity: MainActivity,
) {
  suspend fun run() {
    val id = "usb_" + path.hashCode()
    val syncManager = activity.repository.syncManager
    E5.d_2.T(syncManager.database, SourceOfflineUpdater(syncManager, id))
  }
}
