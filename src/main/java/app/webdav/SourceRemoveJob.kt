/*
 * Syncs the normalized source, then removes the given source from activeSyncSources even if
 * syncing throws.
 */
package app.webdav

import com.solvitec.tv.core.data.db.SourceEntity

private suspend fun LibrarySyncManager.runSourceRemoval(source: SourceEntity) {
    try {
        syncSource(normalizeSourceForStorage(source))
    } finally {
        activeSyncSources.remove(source)
    }
}
