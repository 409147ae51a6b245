/*
 * Streams a file over SMB for Media3. open() builds a chain of SMB objects: client, connection,
 * session, disk share and file. It also sets the read window. read() serves bytes at an absolute
 * offset, advancing position and shrinking bytesRemaining. close() releases the chain in reverse
 * order and works after a failed open too. open() must succeed before read(), and close() leaves
 * the source ready to be opened again.
 */
package app.smb

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.BaseDataSource
import androidx.media3.datasource.DataSpec
import app.repository.SourceDaoHolder
import app.repository.SourceLoader
import com.hierynomus.msdtyp.AccessMask
import com.hierynomus.mssmb2.SMB2CreateDisposition
import com.hierynomus.mssmb2.SMB2ShareAccess
import com.hierynomus.smbj.SMBClient
import com.hierynomus.smbj.auth.AuthenticationContext
import com.hierynomus.smbj.connection.Connection
import com.hierynomus.smbj.session.Session
import com.hierynomus.smbj.share.DiskShare
import com.hierynomus.smbj.share.File
import kotlinx.coroutines.runBlocking
import java.io.IOException
import java.util.EnumSet

/**
 * Media3 DataSource that streams bytes from an SMB share.
 *
 * Expected URI format:
 *   smb://<sourceId>/<share>/path/to/file
 *
 * - host segment = sourceId, used to look up the stored credentials
 * - path segments = [share, ...pathInShare]
 */
@OptIn(UnstableApi::class)
class SmbDataSource(
    private val credentialProvider: SourceDaoHolder,
) : BaseDataSource(true) {
    /**
     * Each SMB layer is kept so close() can release it. All are null when nothing is open.
     */
    private var smbClient: SMBClient? = null
    private var connection: Connection? = null
    private var session: Session? = null
    private var diskShare: DiskShare? = null
    private var file: File? = null

    private var uri: Uri? = null
    /**
     * The absolute file offset of the next read.
     */
    private var position: Long = 0
    private var bytesRemaining: Long = 0
    /**
     * Set only after a successful open, so transferEnded is reported exactly once for each
     * matching transferStarted.
     */
    private var opened = false



    override fun getUri(): Uri? = uri

    @Throws(IOException::class)
    override fun open(dataSpec: DataSpec): Long {
        uri = dataSpec.uri
        transferInitializing(dataSpec)

        val sourceId = dataSpec.uri.host ?: throw IOException("Missing SMB sourceId in URI: ${dataSpec.uri}")
        // runBlocking holds the calling thread until the credentials are loaded. A null result
        // means the source is unknown.
        val creds = runBlocking {
            SourceLoader(credentialProvider.sourceDao, sourceId).load()
        } ?: throw IOException("No SMB credentials found for sourceId=$sourceId")

        // Guest authentication is used when the stored username is blank.
        val username = creds.username
        val password = creds.password
        val domain = creds.domain

        val path = dataSpec.uri.pathSegments
        if (path.size < 2) {
            throw IOException("Invalid SMB path (expected /share/file): ${dataSpec.uri}")
        }
        val shareName = path.first()
        val filePath = path.drop(1).joinToString("\\")

        try {
            smbClient = SMBClient()
        } catch (e: Exception) {
            close()
            throw IOException("SMB open failed for ${dataSpec.uri}: ${e.message}", e)
        }

        try {
            // With no stored port, the client connects on its default port.
            connection = creds.port?.let { smbClient!!.connect(creds.host, it) } ?: smbClient!!.connect(creds.host)
            val authContext = if (username.isNullOrBlank()) {
                AuthenticationContext.guest()

            }
            else {
                AuthenticationContext(
                    username,
                    password.toCharArray(),
                    domain,
                )
            }
            session = connection!!.authenticate(authContext)
            val share = session!!.connectShare(shareName)

            // Other share kinds cannot be opened as files, so they are rejected here.
            diskShare = share as? DiskShare ?: throw IOException("SMB share '$shareName' is not a DiskShare")

            // The file is opened read-only and shared with all other openers. FILE_OPEN makes the
            // call fail if the file does not exist instead of creating it.
            file = diskShare!!.openFile(
                filePath,
                EnumSet.of(AccessMask.GENERIC_READ),
                null,
                SMB2ShareAccess.ALL,
                SMB2CreateDisposition.FILE_OPEN,
                null,
            )


            val fileInfo = file!!.fileInformation
            val size = fileInfo.standardInformation.endOfFile
            position = dataSpec.position
            // A position equal to the size is accepted and simply leaves 0 bytes remaining.
            if (position > size) {
                throw IOException("Seek position ${dataSpec.position} exceeds SMB file size $size")
            }
            // The window is capped at the file's end. With size 1000 and position 200, a length of
            // 500 gives 500, a length of 2000 gives 800, and an unset length gives 800.
            bytesRemaining =
                if (dataSpec.length != C.LENGTH_UNSET.toLong()) {
                    minOf(dataSpec.length, size - position)
                } else {
                    size - position
                }
            opened = true
            transferStarted(dataSpec)
            return bytesRemaining
        } catch (e: Exception) {
            close()
            throw IOException("SMB open failed for ${dataSpec.uri}: ${e.message}", e)
        }
    }

    @Throws(IOException::class)
    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        // A zero-length request returns 0 even at the end of the stream, as the DataSource
        // contract expects.
        if (readLength == 0) return 0
        if (bytesRemaining == 0L) return C.RESULT_END_OF_INPUT

        val openFile = file ?: throw IOException("SMB file not opened")
        // The result fits in an Int because it is bounded by readLength.
        val toRead = minOf(readLength.toLong(), bytesRemaining).toInt()
        // The read is made at the explicit file offset, so the file handle keeps no seek state of
        // its own.
        val bytesRead = openFile.read(buffer, position, offset, toRead)
        // A zero or negative count from the server is treated as end of input, and position is
        // left unchanged.
        if (bytesRead <= 0) return C.RESULT_END_OF_INPUT

        position += bytesRead.toLong()
        bytesRemaining -= bytesRead.toLong()
        bytesTransferred(bytesRead)
        return bytesRead
    }

    /**
     * Layers close from the innermost outward. Each close is wrapped in runCatching so one failure
     * cannot stop the rest. Nulling the fields makes a second close() harmless.
     */
    override fun close() {
        runCatching { file?.close() }
        runCatching { diskShare?.close() }
        runCatching { session?.close() }
        runCatching { connection?.close() }
        runCatching { smbClient?.close() }
        file = null
        diskShare = null
        session = null
        connection = null
        smbClient = null
        if (opened) {
            opened = false
            transferEnded()
        }
    }
}
