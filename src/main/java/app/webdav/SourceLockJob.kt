/*
 * Enriches a source's unenriched tracks, up to 20 at once, under the shared mutex, and then always
 * drops its id from webDavQueuedIds.
 */
package app.webdav

import com.solvitec.tv.core.data.db.SourceEntity
import kotlinx.coroutines.sync.withLock

private suspend fun LibrarySyncManager.enrichSourceWithLock(source: SourceEntity) {
    try {
        mutex.withLock { enrichUnenrichedTracks(source, batchSize = 20) }
    } finally {
        webDavQueuedIds.remove(source.id)
    }
}
