/*
 * Shared fixtures for the sync tests. SyncRig wires the repository and LibrarySyncManager over a
 * Room database with the local, Subsonic, SMB and WebDAV clients. MusicFolder writes a small
 * library whose FLAC, MP3, WAV and M4A files carry real tags and durations in their headers.
 * SambaServer and RcloneWebDav start external server processes on free localhost ports, and
 * awaitPort holds their constructors until those ports accept connections. Tests save a source
 * through saveAndSync, which waits for the sync to leave activeSources, and close the rig so
 * running sync ends before the database does.
 */
package app.webdav

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.cover.cache.CoverCache
import app.prefs.SessionManager
import app.repository.LibraryRepository
import app.soundscape.isSyncing
import app.soundscape.settle
import com.solvitec.tv.core.data.db.AuraDatabase
import com.solvitec.tv.core.data.db.SourceEntity
import com.solvitec.tv.core.data.db.TrackEntity
import com.solvitec.tv.core.data.scanner.ScanProgress
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.file.Files
import java.util.concurrent.TimeUnit

/** The repository and sync manager as the container's bindings 8 to 14 build them, over a fresh database. */
class SyncRig : Closeable {
    val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A file-backed database in the test application's storage.
     */
    val db: AuraDatabase = Room.databaseBuilder(context, AuraDatabase::class.java, "solvitec_tv.db").build()
    /**
     * Connect timeout 5 s and read timeout 10 s, so a server that stops answering fails the call
     * within that time.
     */
    private val http = OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build()
    /**
     * One SubsonicClient is shared by the manager and the repository.
     */
    val subsonic = SubsonicClient(http)
    val manager = LibrarySyncManager(
        db, db.sourceDao(), db.trackDao(), LocalScanner(context, CoverCache(context)),
        subsonic, SmbTrackScanner(), WebDavClient(http),
    )
    val repository = LibraryRepository(db, db.sourceDao(), db.trackDao(), db.playlistDao(), db.historyDao(), SessionManager(context), subsonic, manager)

    /** Saves the source through the repository, which syncs it; returns the final scan progress. */
    suspend fun saveAndSync(entity: SourceEntity): ScanProgress {
        val source = repository.saveSource(entity)
        // Polls every 50 ms until the saved source leaves activeSources, and fails with a timeout
        // after 60 s.
        withTimeout(60_000) { while (source in manager.activeSources) delay(50) }
        // The manager's latest progress value, from whichever sync reported last.
        return manager.scanProgress.value
    }

    /**
     * Sorted by filePath so tests can index the results in a fixed order.
     */
    suspend fun tracks(sourceId: String): List<TrackEntity> = db.trackDao().getTracksBySource(sourceId).sortedBy { it.filePath }

    /** Waits until [check] holds for the source's tracks. */
    suspend fun awaitTracks(sourceId: String, check: (List<TrackEntity>) -> Boolean): List<TrackEntity> =
        withTimeout(60_000) {
            // Re-reads the tracks every 100 ms until check passes or 60 s run out.
            while (!check(tracks(sourceId))) delay(100)
            tracks(sourceId)
        }

    /** The sync and tag enrichment that saving started finish before the database closes. */
    override fun close() {
        // settle runs until isSyncing turns false, since closing the database first would leave
        // running writes facing a closed database.
        settle(context) { manager.isSyncing }
        db.close()
    }
}

/** A folder of small tagged audio files: Artist/Album/Title.ext, with a cover and a .lrc. */
object MusicFolder {
    const val LRC = "[00:01.50]第一行\n[00:03.00]Second line\n"

    fun create(root: File): File {
        val albumX = File(root, "Artist A/Album X").apply { mkdirs() }
        val albumY = File(root, "Artist B/Album Y").apply { mkdirs() }
        File(albumX, "Song One.flac").writeBytes(flac("Song One", "Artist A", "Album X"))
        File(albumX, "Song One.lrc").writeText(LRC)
        File(albumX, "cover.jpg").writeBytes(byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xD9.toByte()))
        File(albumX, "Song Two.mp3").writeBytes(mp3("Song Two", "歌手 A", "Album X"))
        File(albumY, "Wave.wav").writeBytes(wav("Wave", "Artist B", "Album Y"))
        File(albumY, "Tune.m4a").writeBytes(m4a("Tune", "Artist B", "Album Y"))
        // A non-audio file the scanners must skip.
        File(albumY, "notes.txt").writeText("not audio")
        return root
    }

    /**
     * A fixed-size buffer in little-endian order filled by block; the whole allocation is
     * returned, so unwritten bytes stay zero.
     */
    private fun le(size: Int, block: ByteBuffer.() -> Unit): ByteArray =
        ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN).apply(block).array()

    /**
     * The same in big-endian order.
     */
    private fun be(size: Int, block: ByteBuffer.() -> Unit): ByteArray =
        ByteBuffer.allocate(size).order(ByteOrder.BIG_ENDIAN).apply(block).array()

    private fun bytes(block: ByteArrayOutputStream.() -> Unit) = ByteArrayOutputStream().apply(block).toByteArray()

    /** FLAC, 48 kHz 24 bit, 96000 samples (2 s), with Vorbis comments. */
    fun flac(title: String, artist: String, album: String): ByteArray = bytes {
        write("fLaC".toByteArray())
        // Metadata block header: not last, type 0 (STREAMINFO), with a 34-byte body.
        write(byteArrayOf(0, 0, 0, 34))
        val rate = 48000L; val bits = 24L; val samples = 96000L
        // min/max block size, min/max frame size, then rate(20) channels-1(3) bits-1(5) samples(36)
        val packed = (rate shl 44) or (1L shl 41) or ((bits - 1) shl 36) or samples
        // Block sizes 4096, zero frame sizes, the packed fields and a zero MD5.
        write(be(34) { putShort(4096); putShort(4096); put(ByteArray(6)); putLong(packed); put(ByteArray(16)) })
        val comments = listOf("TITLE=$title", "ARTIST=$artist", "ALBUM=$album").map { it.toByteArray() }
        val vendor = "test".toByteArray()
        val body = bytes {
            // The Vorbis comment body is little-endian: vendor length and string, comment count,
            // then each length-prefixed comment.
            write(le(4) { putInt(vendor.size) }); write(vendor); write(le(4) { putInt(comments.size) })
            comments.forEach { write(le(4) { putInt(it.size) }); write(it) }
        }
        // 0x84 sets the last-metadata-block flag with type 4 (VORBIS_COMMENT); the 24-bit length
        // keeps its top byte zero, so the body must stay under 65536 bytes.
        write(byteArrayOf(0x84.toByte(), 0, (body.size shr 8).toByte(), body.size.toByte()))
        write(body)
        write(ByteArray(256))
    }

    /** MP3: an ID3v2.4 tag (UTF-8 frames) and one MPEG-1 Layer III frame with a Xing header (100 frames). */
    fun mp3(title: String, artist: String, album: String): ByteArray = bytes {
        val frames = bytes {
            listOf("TIT2" to title, "TPE1" to artist, "TALB" to album).forEach { (id, text) ->
                val value = byteArrayOf(3) + text.toByteArray()
                // Each frame is its id, a sync-safe size as v2.4 frames use, two zero flag bytes,
                // then the value.
                write(id.toByteArray()); write(syncSafe(value.size)); write(byteArrayOf(0, 0)); write(value)
            }
        }
        // Tag header: ID3, version 4.0, no flags, and the sync-safe size of all frames.
        write("ID3".toByteArray()); write(byteArrayOf(4, 0, 0)); write(syncSafe(frames.size)); write(frames)
        // 417 bytes is the length of a 128 kbps, 44.1 kHz MPEG-1 Layer III frame without padding:
        // 144 × 128000 / 44100, rounded down.
        val frame = ByteArray(417)
        byteArrayOf(0xFF.toByte(), 0xFB.toByte(), 0x90.toByte(), 0x00).copyInto(frame)
        "Xing".toByteArray().copyInto(frame, 36)
        // Flags value 1 means a frame count follows; 100 frames × 1152 samples / 44100 Hz ≈ 2612
        // ms.
        be(8) { putInt(1); putInt(100) }.copyInto(frame, 40)
        write(frame)
    }

    /**
     * Seven bits per byte with the top bit clear; for example 300 becomes 0, 0, 2, 44.
     */
    private fun syncSafe(n: Int) = byteArrayOf((n shr 21 and 0x7F).toByte(), (n shr 14 and 0x7F).toByte(), (n shr 7 and 0x7F).toByte(), (n and 0x7F).toByte())

    /** WAV, 44.1 kHz 16 bit stereo, 0.5 s of silence, with a LIST INFO chunk. */
    fun wav(title: String, artist: String, album: String): ByteArray {
        fun info(id: String, text: String): ByteArray {
            // Null-terminated, with a pad byte after an odd length, but the size field keeps the
            // unpadded length; for Wave that is 5 bytes, size 5, 6 bytes written.
            val v = text.toByteArray() + 0
            val padded = if (v.size % 2 == 1) v + 0 else v
            return id.toByteArray() + le(4) { putInt(v.size) } + padded
        }
        val list = "INFO".toByteArray() + info("INAM", title) + info("IART", artist) + info("IPRD", album)
        // 0.5 s at 176400 bytes per second (44100 × 2 channels × 2 bytes).
        val dataSize = 88200
        val body = bytes {
            write("WAVE".toByteArray())
            write("fmt ".toByteArray()); write(le(4) { putInt(16) })
            // PCM format 1, 2 channels, 44100 Hz, byte rate 176400, block align 4, 16 bits.
            write(le(16) { putShort(1); putShort(2); putInt(44100); putInt(176400); putShort(4); putShort(16) })
            write("LIST".toByteArray()); write(le(4) { putInt(list.size) }); write(list)
            write("data".toByteArray()); write(le(4) { putInt(dataSize) }); write(ByteArray(dataSize))
        }
        // The RIFF size covers everything after the size field, starting at WAVE.
        return "RIFF".toByteArray() + le(4) { putInt(body.size) } + body
    }

    private fun atom(type: String, vararg children: ByteArray): ByteArray {
        val body = children.fold(ByteArray(0)) { acc, c -> acc + c }
        // The size counts the 4-byte size and the 4-byte type; ISO-8859-1 writes © as the single
        // byte 0xA9, where UTF-8 would make the type five bytes.
        return be(4) { putInt(8 + body.size) } + type.toByteArray(Charsets.ISO_8859_1) + body
    }

    /** M4A: ftyp, then moov with mvhd (3 s), an mp4a sample entry (44.1 kHz 16 bit) and iTunes tags. */
    fun m4a(title: String, artist: String, album: String): ByteArray {
        // The data atom holds type 1 (UTF-8 text) and locale 0, then the text.
        fun tag(type: String, text: String) = atom(type, atom("data", be(8) { putInt(1); putInt(0) }, text.toByteArray()))
        // Version and flags, creation and modification times, timescale 1000 and duration 3000,
        // which is 3 s; the rest of the 100 bytes stays zero.
        val mvhd = atom("mvhd", be(100) { putInt(0); putInt(0); putInt(0); putInt(1000); putInt(3000) })
        // Sample entry: 6 reserved bytes, data reference 1, 8 reserved bytes, 2 channels, 16-bit
        // samples, two zero fields, then 44100 as 16.16 fixed point.
        val mp4a = atom("mp4a", be(28) { put(ByteArray(6)); putShort(1); put(ByteArray(8)); putShort(2); putShort(16); putShort(0); putShort(0); putInt(44100 shl 16) })
        val stsd = atom("stsd", be(8) { putInt(0); putInt(1) }, mp4a)
        val trak = atom("trak", atom("mdia", atom("minf", atom("stbl", stsd))))
        // meta is a full atom, so 4 zero version and flag bytes come before ilst.
        val meta = atom("meta", ByteArray(4), atom("ilst", tag("\u00A9nam", title), tag("\u00A9ART", artist), tag("\u00A9alb", album)))
        // Brand M4A with minor version 0; mdat holds 64 zero bytes.
        return atom("ftyp", "M4A ".toByteArray(), ByteArray(4)) + atom("moov", mvhd, trak, atom("udta", meta)) + atom("mdat", ByteArray(64))
    }
}

/**
 * Binding port 0 lets the OS pick a free port, which is then released for the server to take.
 */
fun freePort(): Int = ServerSocket(0).use { it.localPort }

fun awaitPort(port: Int, process: Process) {
    // Gives the server 20 s to accept connections.
    val end = System.currentTimeMillis() + 20_000
    while (System.currentTimeMillis() < end) {
        // A server that has already exited fails at once, with its output in the message.
        check(process.isAlive) { "server exited: " + process.inputStream.bufferedReader().readText() }
        // A successful connect means the server is listening, and the probe socket is closed right
        // away.
        if (runCatching { Socket("127.0.0.1", port).close() }.isSuccess) return
        Thread.sleep(100)
    }
    error("server did not listen on $port")
}

/** Debian's samba: smbd on a free localhost port sharing [dir] as "music" to [user] with [password]. */
class SambaServer(dir: File, val user: String, val password: String) : Closeable {
    val port = freePort()
    private val home: File = Files.createTempDirectory("smb").toFile()
    private val process: Process

    init {
        // Every samba state directory is placed under the temp home, so the config points no state
        // path at system locations.
        val dirs = listOf("run", "lock", "state", "cache", "private", "binddns", "ncalrpc").associateWith { File(home, it).apply { mkdirs() } }
        val conf = File(home, "smb.conf")
        conf.writeText(
            """
            [global]
              workgroup = WORKGROUP
              server role = standalone server
              smb ports = $port
              bind interfaces only = yes
              interfaces = 127.0.0.1
              pid directory = ${dirs["run"]}
              lock directory = ${dirs["lock"]}
              state directory = ${dirs["state"]}
              cache directory = ${dirs["cache"]}
              private dir = ${dirs["private"]}
              binddns dir = ${dirs["binddns"]}
              ncalrpc dir = ${dirs["ncalrpc"]}
              log file = $home/log.%m
              passdb backend = tdbsam:${dirs["private"]}/passdb.tdb
              load printers = no
              printcap name = /dev/null
              disable spoolss = yes
              map to guest = never
            [music]
              path = ${dir.absolutePath}
              read only = yes
              valid users = $user
            """.trimIndent(),
        )
        // smbpasswd -s reads the password twice from stdin and adds the user to the tdbsam
        // database under private.
        val add = ProcessBuilder("smbpasswd", "-c", conf.path, "-s", "-a", user).redirectErrorStream(true).start()
        add.outputStream.use { it.write("$password\n$password\n".toByteArray()) }
        // A non-zero exit fails the constructor with the tool's output.
        check(add.waitFor() == 0) { add.inputStream.bufferedReader().readText() }
        // -F keeps smbd in the foreground, so this Process is the server itself and destroy()
        // stops it.
        process = ProcessBuilder("smbd", "-F", "-s", conf.path, "-d", "0", "--debug-stdout")
            .redirectErrorStream(true).start()
        awaitPort(port, process)
    }

    override fun close() {
        process.destroy()
        process.waitFor(10, TimeUnit.SECONDS)
        // Removes the config, state and logs.
        home.deleteRecursively()
    }
}

/** Debian's rclone serving [dir] over WebDAV on a free localhost port, with Basic auth. */
class RcloneWebDav(dir: File, val user: String, val password: String) : Closeable {
    val port = freePort()
    /**
     * --config /dev/null keeps rclone from reading any user config.
     */
    private val process: Process = ProcessBuilder(
        "rclone", "serve", "webdav", dir.absolutePath, "--addr", "127.0.0.1:$port", "--user", user, "--pass", password,
        "--config", "/dev/null",
    ).redirectErrorStream(true).start()

    init {
        // The constructor returns only once the WebDAV port accepts connections.
        awaitPort(port, process)
    }

    override fun close() {
        process.destroy()
        process.waitFor(10, TimeUnit.SECONDS)
    }
}
