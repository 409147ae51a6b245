/*
 * Totals the byte length of every regular file in the cover cache, returning 0 when the directory
 * does not exist; directories add nothing themselves.
 */
package app.cover.cache

/**
 * Sums the sizes of all regular files under the cache directory.
 */
internal class CacheSizeCalculator(private val cache: CoverCache) {
    suspend operator fun invoke(): Long {
        if (!cache.cacheDir.exists()) return 0
        var total = 0L
        cache.cacheDir.walkTopDown().filter { it.isFile }.forEach { f -> total += f.length() }
        return total
    }
}
