/*
 * Marks a source offline and hides its tracks, but only if the stored record still equals the
 * given one.
 */
package app.webdav

import com.solvitec.tv.core.data.db.SourceEntity

/**
 * 若 DB 中的 source 仍与当前一致，则标记为离线并隐藏其曲目。
 */
internal class SourceHider(
    private val manager: LibrarySyncManager,
    private val source: SourceEntity
) {
    suspend fun hide() {
        val current = manager.sourceDao.getSourceById(source.id)
        // A deleted source or a changed record leaves everything untouched.
        if (current != source) return
        manager.sourceDao.setOnlineStatus(source.id, false)
        manager.trackDao.setSourceOfflineHidden(source.id, true)
    }
}
