/*
 * Owns the cover cache's directory layout and hands single-cover writes to a CoverWriter off the
 * calling thread.
 */
package app.cover.cache

import android.content.Context
import android.graphics.Bitmap
import coil3.disk.DiskCache
import coil3.memory.MemoryCache
import okio.Path.Companion.toOkioPath
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * File-backed cover art cache under the app's private cache directory:
 * `<cacheDir>/aura_cover_cache`, with WebP thumbnails in its `webp` subdirectory.
 */
class CoverCache(val context: Context) {
    val cacheDir = File(context.cacheDir, "aura_cover_cache")
    val webpDir = File(cacheDir, "webp")

    /**
     * Writes [bitmap] as the WebP thumbnail for [key] on the IO dispatcher and
     * returns the `file:` URI of the written file.
     */
    suspend fun saveCover(key: String, bitmap: Bitmap): String =
        withContext(Dispatchers.IO) {
            // this@CoverCache is needed because inside withContext the plain receiver this is the
            // CoroutineScope.
            CoverWriter(this@CoverCache, key, bitmap).invoke()
        }

    /** Coil's in-memory cache: a quarter of the app's memory. */
    fun createMemoryCache(): MemoryCache = MemoryCache.Builder().maxSizePercent(context, 0.25).build()

    /** Coil's disk cache, inside the cover cache directory so that its size and clearing cover it too. */
    fun createDiskCache(maxSizeBytes: Long): DiskCache =
        DiskCache.Builder().directory(File(cacheDir, "coil").toOkioPath()).maxSizeBytes(maxSizeBytes).build()
}
