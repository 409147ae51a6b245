/*
 * Empties the cover cache directory and recreates it, as one suspending call.
 */
package app.cover.cache

/**
 * Deletes everything under the `aura_cover_cache` directory, then recreates it.
 *
 * Entries are visited deepest-first, so each directory is already empty when its
 * turn comes; an entry that no longer exists counts as deleted. Only the result
 * of recreating the directory is returned.
 */
internal class CacheClearAction(private val cache: CoverCache) {
    suspend operator fun invoke(): Boolean {
        // Putting f.delete() before && ok means every entry is still tried after an earlier
        // failure.
        cache.cacheDir.walkBottomUp().fold(true) { ok, f ->
            (f.delete() || !f.exists()) && ok
        }
        return cache.cacheDir.mkdirs()
    }
}
