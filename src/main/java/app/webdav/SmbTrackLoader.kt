/*
 * Connects to the SMB server described by a SourceEntity and collects tracks from one share
 * through the given scanner. The client, connection, session and share open in that order, and
 * nested use blocks close them in reverse however the scan ends.
 */
package app.webdav

import com.solvitec.tv.core.data.db.SourceEntity
import com.solvitec.tv.core.data.db.TrackEntity
import com.hierynomus.smbj.SMBClient
import com.hierynomus.smbj.auth.AuthenticationContext
import com.hierynomus.smbj.share.DiskShare

class SmbTrackLoader(
    private val source: SourceEntity,
    private val scanner: SmbTrackScanner,
    private val listener: ((Int, String) -> Unit)?
) {

    suspend fun load(): List<TrackEntity> {
        // "share/sub/dir" splits into the share name and the path inside it, in SMB notation
        val segments = source.shareOrRootPath.trim('/').split('/', limit = 2)
        val share = segments.firstOrNull().orEmpty()
        val path = segments.getOrNull(1).orEmpty().replace("/", "\\")
        if (share.isBlank()) return emptyList()

        val tracks = ArrayList<TrackEntity>()
        val client = SMBClient()
        // With no port set, the library's default port is used.
        client.use { client ->
            val connection = source.port?.let { port -> client.connect(source.host, port.toInt()) }
                ?: client.connect(source.host)
            // A blank username logs in as guest.
            connection.use { connection ->
                val context = if (source.username.isBlank()) {
                    AuthenticationContext.guest()
                } else {
                    AuthenticationContext(
                        source.username,
                        source.password.toCharArray(),
                        source.domain
                    )
                }
                val session = connection.authenticate(context)
                // A share that is not a disk share yields an empty list.
                session.use { session ->
                    val diskShare = session.connectShare(share) as? DiskShare ?: return emptyList()
                    diskShare.use { diskShare ->
                        scanner.scanDirectory(source, diskShare, share, path, tracks, listener ?: { _, _ -> })
                    }
                }
            }
        }
        // The list was handed to the scanner, so its contents come from that call.
        return tracks
    }
}
