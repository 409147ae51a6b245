/*
 * Deletes every track of a source, then the source row itself, both keyed by the same id.
 */
package app.repository

// --- Deletion ---

class SourceDeleter(
    private val database: LibraryRepository,
    private val sourceId: String,
) {
    suspend fun delete() {
        database.trackDao.deleteBySource(sourceId)
        database.sourceDao.deleteById(sourceId)
    }
}
