/*
 * Turns a local folder tree into TrackEntity records. scanFiles walks the tree lazily, skips
 * dot-named folders and unsupported extensions, and drops files whose canonical path is already in
 * a set owned by the caller. It passes each remaining file to buildTrackEntity along with a cover
 * the caller picks for that file's folder. buildTrackEntity starts from values taken from the path
 * and file name, and replaces them with any tags the platform retriever can read. It decodes and
 * caches an embedded picture only when no folder cover was given.
 */
package app.webdav

import android.content.Context
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.os.Build
import app.cover.cache.CoverCache
import com.solvitec.tv.core.data.db.SourceEntity
import com.solvitec.tv.core.data.db.TrackEntity
import java.io.File
import kotlin.jvm.internal.Ref

class LocalScanner(
    val context: Context,
    private val coverCacheManager: CoverCache
) {

    /**
     * Compared against the lowercased extension, so "FLAC" and "flac" both match; files with any
     * other extension never become tracks.
     */
    val supportedExtensions = setOf(
        "flac", "wav", "mp3", "m4a", "aac", "ogg", "opus", "alac", "dsf", "dff", "ape"
    )

    /**
     * 扫描本地文件夹树，逐个生成曲目；已访问过的规范路径会被跳过。
     */
    suspend fun scanFiles(
        sourceId: String,
        rootDir: File,
        visitedPaths: HashSet<String>,
        coverResolver: (File?) -> String?,
        onProgress: (String) -> Unit
    ): List<TrackEntity> {
        val tracks = ArrayList<TrackEntity>()
        // onEnter stops the walk from descending into any directory whose name starts with a dot;
        // the sequence is lazy, so the disk is only walked as the loop below consumes it.
        val files = rootDir.walkTopDown()
            .onEnter { !it.name.startsWith(".") }
            .filter { it.isFile && it.extension.lowercase() in supportedExtensions }

        for (file in files) {
            // Links to the same file resolve to one canonical path and are only scanned once
            val canonicalPath = runCatching { file.canonicalPath }.getOrDefault(file.absolutePath)
            // visitedPaths is mutated here and shared with the caller, so a path added by an
            // earlier call with the same set is skipped too.
            if (!visitedPaths.add(canonicalPath)) continue
            onProgress(file.name)
            // coverResolver runs once per file, not once per folder.
            val directoryCover = coverResolver(file.parentFile)
            val track = buildTrackEntity(sourceId, rootDir, file, directoryCover)
            tracks.add(track)
        }
        return tracks
    }

    /**
     * Scans a LOCAL source: MediaStore and the music folders and storage volumes for the
     * "AUTO_LOCAL_AND_USB" host, else the folder the host names (LocalTrackScanner).
     */
    suspend fun scanDirectory(source: SourceEntity, onTrackFound: (Int, String) -> Unit): List<TrackEntity> =
        LocalTrackScanner(source, this, onTrackFound).scan()

    /**
     * scanFiles with a progress callback that also gets a running count: the count goes on from the
     * number of paths already in [visitedPaths] (IndexedCallback).
     */
    suspend fun scanFiles(
        sourceId: String,
        rootDir: File,
        visitedPaths: HashSet<String>,
        coverResolver: (File?) -> String?,
        onProgress: (Int, String) -> Unit
    ): List<TrackEntity> =
        scanFiles(sourceId, rootDir, visitedPaths, coverResolver, IndexedCallback(Ref.IntRef().apply { element = visitedPaths.size }, onProgress, 0))

    suspend fun buildTrackEntity(
        sourceId: String,
        root: File,
        file: File,
        directoryCover: String?
    ): TrackEntity {
        // relativeTo can throw when file is not under root; in that case only the bare file name
        // is kept.
        val remotePath = runCatching {
            file.relativeTo(root).path.replace("\\", "/")
        }.getOrDefault(file.name)
        // Example: root "Music" and file "Music/Jazz/Live/a.flac" give "Music/Jazz/Live"; a file
        // directly in root keeps "Music"; a blank root name falls back to "本地".
        var sourceFolder = root.name.ifBlank { "本地" }
        val relativeFolder = runCatching {
            file.parentFile?.relativeTo(root)?.path?.replace("\\", "/") ?: ""
        }.getOrDefault("")
        if (relativeFolder.isNotBlank()) sourceFolder = "$sourceFolder/$relativeFolder"

        var trackTitle = file.nameWithoutExtension
        var artist = "未知艺术家"
        var album = file.parentFile?.name ?: "未知专辑"
        var duration = 0L
        var sampleRate = 44100
        // Fallbacks for when the retriever reports nothing: 44100 Hz, and a bit depth guessed from
        // the extension, 24 for FLAC or WAV and 16 otherwise.
        var bitDepth = if (file.extension.equals("flac", ignoreCase = true) || file.extension.equals("wav", true))
            24
        else
            16
        var coverPath = directoryCover

        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(file.absolutePath)
            // Each tag replaces its default only when present and not blank; a missing or
            // non-numeric duration leaves 0.
            val metaTitle = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE)
            if (metaTitle?.isNotBlank() == true) trackTitle = metaTitle
            val metaArtist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST)
            if (metaArtist?.isNotBlank() == true) artist = metaArtist
            val metaAlbum = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM)
            if (metaAlbum?.isNotBlank() == true) album = metaAlbum
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L

            // Sample rate and bit depth are read only on API 31 and later; a bit depth that is 0
            // or not a number keeps the guessed default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val reportedSampleRate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_SAMPLERATE)?.toIntOrNull()
                if (reportedSampleRate != null) sampleRate = reportedSampleRate
                val reportedBitDepth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITS_PER_SAMPLE)?.toIntOrNull() ?: 0
                if (reportedBitDepth > 0) bitDepth = reportedBitDepth
            }

            if (coverPath == null) {
                val embeddedPicture = retriever.getEmbeddedPicture()
                if (embeddedPicture != null && embeddedPicture.isNotEmpty()) {
                    val opts = BitmapFactory.Options().apply {
                        inJustDecodeBounds = true
                    }
                    // This pass decodes only the bounds, filling outWidth and outHeight without
                    // allocating pixels.
                    BitmapFactory.decodeByteArray(embeddedPicture, 0, embeddedPicture.size, opts)
                    opts.inJustDecodeBounds = false
                    opts.inSampleSize = 1
                    // Halve the decoded size until the longer side is below 800 px
                    while (maxOf(opts.outWidth, opts.outHeight) / opts.inSampleSize >= 800) {
                        // Example: for 3000x3000 the ratio is 3000 at size 1, then 1500 at 2, then
                        // 750 at 4, which is below 800, so the loop ends at 4.
                        opts.inSampleSize *= 2
                    }
                    val bitmap = BitmapFactory.decodeByteArray(embeddedPicture, 0, embeddedPicture.size, opts)
                    if (bitmap != null) {
                        try {
                            // Tracks with the same source, album and artist share this key; the
                            // returned path becomes the track's cover.
                            val key = "$sourceId:$album:$artist"
                            coverPath = coverCacheManager.saveCover(key, bitmap)
                        } finally {
                            // Recycled in finally, so the pixels are freed even if saving throws.
                            bitmap.recycle()
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            // ignore and fall back to filename + directory-level cover
        } finally {
            // Wrapped so that a failure while releasing cannot escape and replace the built
            // result.
            runCatching { retriever.release() }
        }

        // Lyrics must share the audio file's base name and folder, e.g. song.flac pairs with
        // song.lrc, and are stored as a file URI.
        val lrcFile = File(file.parentFile, "${file.nameWithoutExtension}.lrc")
        val lrcPath = if (lrcFile.exists() && lrcFile.isFile) lrcFile.toURI().toString() else null
        // Built from the absolute path's hash, so rescanning the same path under the same source
        // yields the same ID.
        val trackId = "${sourceId}_${file.absolutePath.hashCode()}"

        return TrackEntity(
            id = trackId,
            sourceId = sourceId,
            sourceType = "LOCAL",
            filePath = remotePath,
            parentFolder = sourceFolder,
            streamUri = file.toURI().toString(),
            title = trackTitle,
            artist = artist,
            album = album,
            durationMs = duration,
            coverUri = coverPath,
            lyricUri = lrcPath,
            codec = file.extension.uppercase(),
            bitDepth = bitDepth,
            sampleRateHz = sampleRate,
        )
    }

    companion object
}
