/*
 * Syncs the normalized source, then removes the given source from activeSources even if
 * syncing throws.
 */
package app.webdav

import com.solvitec.tv.core.data.db.SourceEntity
import util.SourceUrls

private suspend fun LibrarySyncManager.syncNormalizedSource(source: SourceEntity) {
    try {
        syncSource(SourceUrls.normalize(source))
    } finally {
        activeSources.remove(source)
    }
}
