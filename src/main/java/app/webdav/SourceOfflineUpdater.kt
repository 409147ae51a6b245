/*
 * Sets the source's online status to false and then hides its tracks, with no state check first.
 */
package app.webdav

/** 标记源为离线，隐藏其所有曲目。*/
internal class SourceOfflineUpdater(
    private val manager: LibrarySyncManager,
    private val sourceId: String
) {
    suspend fun markOffline() {
        manager.sourceDao.setOnlineStatus(sourceId, false)
        manager.trackDao.setSourceOfflineHidden(sourceId, true)
    }
}
