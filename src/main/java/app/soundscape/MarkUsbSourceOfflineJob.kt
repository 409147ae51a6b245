/*
 * Rebuilds the id that AddUsbSourceJob gave this path. It then hands the sync manager's database
 * and a SourceOfflineUpdater for that id to withTransaction, which runs its markOffline.
 */
package app.soundscape

import androidx.room.withTransaction
import app.webdav.SourceOfflineUpdater
import com.solvitec.tv.MainActivity

class MarkUsbSourceOfflineJob(
  private val path: String,
  private val activity: MainActivity,
) {
  suspend fun run() {
    val id = "usb_" + path.hashCode()
    val syncManager = activity.libraryRepository.syncManager
    syncManager.database.withTransaction { SourceOfflineUpdater(syncManager, id).markOffline() }
  }
}
