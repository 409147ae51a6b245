/*
 * Builds the list of local audio tracks for one source, and source.host decides how. For the
 * special host value it first reads MediaStore rows into TrackEntity objects, then walks a set of
 * known folders through scanner.scanFiles. For any other host it treats the host as a directory
 * path and passes that path alone to scanFiles. All passes share one seen set of path keys and one
 * cover cache, and onTrackFound receives a running count with a display name for each track.
 */
package app.webdav

import android.net.Uri
import com.solvitec.tv.core.data.db.SourceEntity
import com.solvitec.tv.core.data.db.TrackEntity
import java.io.File

class LocalTrackScanner(
    private val source: SourceEntity,
    private val scanner: LocalScanner,
    private val onTrackFound: (Int, String) -> Unit
) {

    /**
     * Returns an empty list when a manually given path is missing or is not a directory.
     */
    suspend fun scan(): List<TrackEntity> {
        val sourceId = source.id
        val tracks = mutableListOf<TrackEntity>()
        val seen = HashSet<String>()
        var count = 0
        val coverCache = HashMap<File, String?>()
        // A local function, so that ::getCoverUrl can be passed to scanFiles while every pass
        // reuses the same coverCache and each folder is probed at most once.
        fun getCoverUrl(folder: File?): String? = findCoverUrl(coverCache, scanner, folder)

        // 模式 A: 快速扫描 (MediaStore)
        if (source.host == "AUTO_LOCAL_AND_USB") {
            val mediaStoreTracks = mutableListOf<Pair<String, TrackEntity>>()
            val audioUri: Uri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            val projection = arrayOf(
                android.provider.MediaStore.Audio.Media._ID,
                android.provider.MediaStore.Audio.Media.TITLE,
                android.provider.MediaStore.Audio.Media.ARTIST,
                android.provider.MediaStore.Audio.Media.ALBUM,
                android.provider.MediaStore.Audio.Media.DURATION,
                android.provider.MediaStore.Audio.Media.DATA,
                android.provider.MediaStore.Audio.Media.DISPLAY_NAME
            )
            // MediaStore DURATION is in milliseconds, so only clips longer than five seconds are
            // returned.
            val selection = "${android.provider.MediaStore.Audio.Media.DURATION} > 5000"
            val sortOrder = "${android.provider.MediaStore.Audio.Media.ALBUM} ASC"

            // 查询失败时忽略，继续文件系统扫描
            runCatching {
                scanner.context.contentResolver.query(audioUri, projection, selection, null, sortOrder)?.use { cursor ->
                    val idCol = cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media._ID)
                    val titleCol = cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.TITLE)
                    val artistCol = cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.ARTIST)
                    val albumCol = cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.ALBUM)
                    val durationCol = cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.DURATION)
                    // DATA and DISPLAY_NAME use getColumnIndex, which gives -1 when the column is
                    // absent. The >= 0 checks below then fall back to empty strings.
                    val dataCol = cursor.getColumnIndex(android.provider.MediaStore.Audio.Media.DATA)
                    val nameCol = cursor.getColumnIndex(android.provider.MediaStore.Audio.Media.DISPLAY_NAME)

                    while (cursor.moveToNext()) {
                        val id = cursor.getLong(idCol)
                        val contentUrl = android.content.ContentUris.withAppendedId(audioUri, id).toString()
                        val data = if (dataCol >= 0) cursor.getString(dataCol) ?: "" else ""
                        val displayName = if (nameCol >= 0) cursor.getString(nameCol) ?: "" else ""

                        val dataFile = if (data.isBlank()) null else File(data)
                        // The extension comes from the file path when it has one, else from the
                        // display name, and defaults to mp3 when the name has no dot; for example
                        // "/x/Song.FLAC" gives flac and a name "Song" gives mp3.
                        val extension = (dataFile?.let { it.extension.takeUnless { e -> e.isBlank() } } ?: displayName.substringAfterLast('.', "mp3")).lowercase()
                        if (extension !in scanner.supportedExtensions) continue

                        // The dedup key is the canonical path, so one file reached through two
                        // paths counts once. It falls back to the absolute path if resolving
                        // throws, and to the content URI when there is no path.
                        val key = if (dataFile != null) {
                            runCatching { dataFile.canonicalPath }.getOrDefault(dataFile.absolutePath)
                        } else {
                            contentUrl
                        }

                        // 降级：album 由文件父目录推导
                        val parent = dataFile?.parentFile?.absolutePath?.let {
                            // Example: parent "/storage/emulated/0/Music/Rock" becomes
                            // "Music/Rock", while a file directly in that root yields a blank
                            // string and so the fixed fallback name.
                            it.removePrefix("/storage/emulated/0").trim('/')
                        }
                        val albumName = parent?.takeIf { !it.isBlank() } ?: "本机音乐"

                        val title = cursor.getString(titleCol)?.takeIf { !it.isBlank() }
                            ?: (dataFile?.let { it.nameWithoutExtension } ?: displayName.substringBeforeLast('.', displayName))
                        val artist = cursor.getString(artistCol)?.takeIf { !it.isBlank() && it != "<unknown>" } ?: "未知艺术家"
                        val album = cursor.getString(albumCol)?.takeIf { !it.isBlank() && it != "<unknown>" }
                            ?: albumName.substringAfterLast('/', albumName)
                        val duration = cursor.getLong(durationCol).coerceAtLeast(0L)
                        val coverUrl = getCoverUrl(dataFile?.parentFile)
                        val lrcFile = dataFile?.let { File(it.parentFile, "${it.nameWithoutExtension}.lrc") }
                        // Lyrics are a sibling .lrc file with the same base name; for example
                        // a.mp3 looks for a.lrc in the same folder.
                        val lyricUrl = if (lrcFile != null && lrcFile.exists() && lrcFile.isFile) lrcFile.toURI().toString() else null
                        val reportName = if (displayName.isBlank()) title else displayName

                        count++
                        onTrackFound.invoke(count, reportName)

                        // Bit depth is set from the extension only, with flac and wav getting 24
                        // and every other format 16, and the sample rate is fixed at 44100.
                        val bitDepth = if (extension == "flac" || extension == "wav") 24 else 16
                        val track = TrackEntity(
                            "${sourceId}_ms_$id", sourceId, "LOCAL",
                            if (data.isBlank()) displayName else data,
                            albumName, contentUrl, title, artist, album, duration, coverUrl, lyricUrl,
                            codec = extension.uppercase(),
                            bitDepth = bitDepth,
                            sampleRateHz = 44100,
                        )
                        mediaStoreTracks.add(key to track)
                    }
                }
            }

            // 按路径去重
            for ((key, track) in mediaStoreTracks) {
                // Rows arrive sorted by album, so for a repeated key the first row wins; the same
                // seen set is then handed to every scanFiles call below.
                if (seen.add(key)) {
                    tracks.add(track)
                }
            }

            // 模式 B: 后台补漏 (文件系统扫描已知音乐目录)
            val scanRoots = LinkedHashSet<File>()
            runCatching { android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_MUSIC) }
                .getOrNull()?.takeIf { it.exists() && it.isDirectory }?.let { scanRoots.add(it) }
            runCatching { android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS) }
                .getOrNull()?.takeIf { it.exists() && it.isDirectory }?.let { scanRoots.add(it) }
            // 常见自定义音乐目录
            runCatching {
                val extDir = android.os.Environment.getExternalStorageDirectory()
                for (name in listOf("音乐", "Audio", "Lossless", "FLAC")) {
                    File(extDir, name).takeIf { it.exists() && it.isDirectory }?.let { scanRoots.add(it) }
                }
            }
            runCatching {
                // Every readable directory under /storage is added except emulated, self and
                // enc_emulated, which are compared case-insensitively.
                File("/storage").listFiles()?.forEach { vol ->
                    if (vol.isDirectory && vol.canRead() && !vol.name.lowercase().let {
                        it == "emulated" || it == "self" || it == "enc_emulated" }) {
                        scanRoots.add(vol)
                    }
                }
            }

            // scanFiles reports its own running count, which replaces count here before being
            // forwarded to onTrackFound.
            for (root in scanRoots.toList()) {
                tracks.addAll(scanner.scanFiles(sourceId, root, seen, ::getCoverUrl) { cnt, name ->
                    count = cnt
                    onTrackFound.invoke(cnt, name)
                })
            }
            return tracks
        }

        // 模式 C: 手动指定路径
        val root = File(source.host)
        if (root.exists() && root.isDirectory) {
            return scanner.scanFiles(sourceId, root, seen, ::getCoverUrl) { cnt, name ->
                count = cnt; onTrackFound.invoke(cnt, name)
            }
        }
        return emptyList()
    }

    companion object {
        fun findCoverUrl(
            coverCache: HashMap<File, String?>,
            scanner: LocalScanner,
            folder: File?
        ): String? {
            if (folder == null) return null
            // containsKey is checked instead of the value, so folders with no cover, cached as
            // null, are not probed again.
            if (coverCache.containsKey(folder)) return coverCache[folder]
            val names = listOf("cover.jpg", "cover.png", "folder.jpg", "album.jpg", "front.jpg")
            // The names are tried in list order, and the first one that exists as a regular file
            // wins.
            val coverFile = names.map { File(folder, it) }.firstOrNull { it.exists() && it.isFile }
            coverCache[folder] = coverFile?.toURI()?.toString()
            return coverCache[folder]
        }
    }
}
