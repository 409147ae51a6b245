/*
 * Deletes every track of a source, then the source row itself, both keyed by the same id.
 */
package app.repository

// --- Deletion ---

class SourceDeleter(
    private val repository: LibraryRepository,
    private val sourceId: String,
) {
    suspend fun delete() {
        repository.trackDao.deleteBySource(sourceId)
        repository.sourceDao.deleteById(sourceId)
    }
}
