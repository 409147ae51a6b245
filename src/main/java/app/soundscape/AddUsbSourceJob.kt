/*
 * Stores a USB path as a LOCAL source under a fixed label.
 */
package app.soundscape

import com.solvitec.tv.MainActivity
import com.solvitec.tv.core.data.db.SourceEntity

class AddUsbSourceJob(
  private val path: String,
  private val activity: MainActivity,
) {
  suspend fun run() {
    // The id depends only on path.hashCode(), so MarkUsbSourceOfflineJob rebuilds the same id.
    val id = "usb_" + path.hashCode()
    activity.libraryRepository.saveSource(SourceEntity(id, "外接 U 盘", "LOCAL", path))
  }
}
