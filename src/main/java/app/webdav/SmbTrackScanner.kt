/*
 * Scans an SMB share for audio files and turns each one into a track record, and can check
 * beforehand that a source's connection settings work. testConnection opens client, connection,
 * session and share inside nested use blocks, so they close in reverse order, and it returns a
 * Result instead of throwing. scanDirectory expects an already mounted DiskShare and walks it
 * depth-first from currentPath. For each matching file it reads the start of the file for tag
 * data, reports progress, and appends a TrackEntity to the caller's list.
 */
package app.webdav

import android.net.Uri
import com.solvitec.tv.core.data.db.SourceEntity
import com.solvitec.tv.core.data.db.TrackEntity
import com.hierynomus.msdtyp.AccessMask
import com.hierynomus.msfscc.FileAttributes
import com.hierynomus.mssmb2.SMB2CreateDisposition
import com.hierynomus.mssmb2.SMB2ShareAccess
import com.hierynomus.protocol.commons.EnumWithValue
import com.hierynomus.smbj.SMBClient
import com.hierynomus.smbj.auth.AuthenticationContext
import com.hierynomus.smbj.share.DiskShare
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.audio.AudioHeaderParser
import java.util.EnumSet

/**
 * SMB 的歌曲扫描器。
 */
class SmbTrackScanner {
    /**
     * Extensions are lower-case without a dot; scanDirectory lower-cases each file's extension
     * before the check, so "Song.FLAC" matches.
     */
    val audioExtensions = arrayOf("flac", "wav", "mp3", "m4a", "aac", "ogg", "alac").toSet()

    /**
     * 测试能否连接并挂载 SMB 共享目录，成功时返回提示信息。
     */
    @JvmName("testConnection")
    suspend fun testConnection(source: SourceEntity): Result<String> = withContext(Dispatchers.IO) {
        // Any exception from connecting, authenticating or mounting becomes Result.failure instead
        // of propagating.
        runCatching {
            // The port is optional; when it is null, the connect overload without a port is used.
            SMBClient().use { client ->
                (source.port?.let { client.connect(source.host, it.toInt()) } ?: client.connect(source.host))
                .use { connection ->
                    val authContext = if (source.username.isBlank()) {
                        // A blank username, including one of only whitespace, selects guest login
                        // and ignores password and domain.
                        AuthenticationContext.guest()
                    } else {
                        AuthenticationContext(source.username, source.password.toCharArray(), source.domain)
                    }
                    connection.authenticate(authContext).use { session ->
                        val shareName = source.shareOrRootPath
                            .trim('/')
                            .substringBefore('/')
                        // The share name is the first segment of shareOrRootPath after trimming
                        // slashes, so "/Music/Rock/" gives "Music". A share that is not a
                        // DiskShare raises an error, which runCatching turns into a failure.
                        val diskShare = session.connectShare(shareName) as? DiskShare
                            ?: error("无法挂载共享目录: $shareName")
                        // The share is closed right after the message is produced.
                        diskShare.use { "SMB 连接成功（共享目录: $shareName）" }
                    }
                }
            }
        }
    }

    /** Connects to the source's share and scans it from the source's folder (SmbTrackLoader). */
    suspend fun scanSource(source: SourceEntity, onProgress: (Int, String) -> Unit): List<TrackEntity> =
        SmbTrackLoader(source, this, onProgress).load()

    /**
     * 递归扫描 SMB 共享目录，并更新扫描结果。
     */
    fun scanDirectory(
        source: SourceEntity,
        share: DiskShare,
        shareName: String,
        currentPath: String,
        results: ArrayList<TrackEntity>,
        onProgress: (Int, String) -> Unit
    ) {
        // A directory that cannot be listed is skipped silently, and results from other
        // directories stay intact.
        val entries = runCatching { share.list(currentPath) }
            .getOrNull() ?: return

        for (file in entries) {
            val fileName = file.fileName
            if (fileName == "." || fileName == "..") continue
            // Entries starting with a dot are skipped as hidden, whether they are files or
            // folders.
            if (fileName.startsWith(".")) continue
            // Paths sent to the share use backslashes: "Albums" plus "a.flac" gives
            // "Albums\a.flac", and at the root the file name stands alone.
            val relative = if (currentPath.isBlank()) fileName else "$currentPath\\$fileName"

            if (EnumWithValue.EnumUtils.isSet(file.fileAttributes, FileAttributes.FILE_ATTRIBUTE_DIRECTORY)) {
                scanDirectory(source, share, shareName, relative, results, onProgress)
            } else {
                // A name with no dot gives an empty extension, which is never in the set.
                val ext = fileName.substringAfterLast('.', "").lowercase()
                if (ext in audioExtensions) {
                    val relativePathFromRoot = relative.replace("\\", "/")
                    // The count includes the current file and is reported before its header is
                    // read.
                    onProgress(results.size + 1, fileName)

                    val header = runCatching {
                        share.openFile(
                            relative,
                            EnumSet.of(AccessMask.GENERIC_READ),
                            null,
                            SMB2ShareAccess.ALL,
                            SMB2CreateDisposition.FILE_OPEN,
                            null
                        ).use { smbFile ->
                            val buffer = ByteArray(65536)
                            // Only the first 65536 bytes from offset 0 are read. Fewer than 13
                            // bytes, or any failure, leave an empty HeaderMeta, so the fallbacks
                            // below apply.
                            val bytesRead = smbFile.read(buffer, 0L, 0, 65536)
                            if (bytesRead > 12) {
                                AudioHeaderParser.parseHeader(ext, bytesRead, buffer)
                            } else {
                                HeaderMeta()
                            }
                        }
                    }.getOrElse { HeaderMeta() }

                    // Each segment is encoded on its own so slashes stay as separators: "My
                    // Album/01.flac" becomes "My%20Album/01.flac".
                    val folderPath = relativePathFromRoot.split("/").joinToString("/") { Uri.encode(it) }
                    val resolvedStream = "smb://${source.id}/${Uri.encode(shareName)}/$folderPath"

                    // The id comes from the relative path's hash, so the same path gives the same
                    // id on a rescan. For "A/B/c.flac", folderPath is "A/B" and the fallback album
                    // is "B". For a root-level "c.flac", folderPath is "/" and the album falls
                    // back to the unknown-album label. The title falls back to the file name
                    // without its last extension.
                    results.add(
                        TrackEntity(
                            id = "${source.id}_${relativePathFromRoot.hashCode()}",
                            sourceId = source.id,
                            sourceType = "SMB",
                            filePath = relativePathFromRoot,
                            parentFolder = relativePathFromRoot.substringBeforeLast("/", "/"),
                            streamUri = resolvedStream,
                            title = header.title ?: fileName.substringBeforeLast('.'),
                            artist = header.artist ?: "未知艺术家",
                            album = header.album ?: relativePathFromRoot.substringBeforeLast("/", "未知专辑").substringAfterLast("/"),
                            codec = ext.uppercase(),
                            durationMs = header.durationMs,
                            bitDepth = header.bitDepth,
                            sampleRateHz = header.sampleRateHz,
                            isOfflineHidden = false
                        )
                    )
                }
            }
        }
    }
}
