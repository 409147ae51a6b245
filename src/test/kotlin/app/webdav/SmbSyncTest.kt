/*
 * Runs the SMB scanner against a real smbd from SambaServer sharing a MusicFolder tree, and reads
 * the results through SyncRig. source() builds the entity from the server's port and share path,
 * and each test saves or checks it through the rig's repository and manager. close() stops both
 * the rig and the server.
 */
package app.webdav

import android.app.Application
import com.solvitec.tv.core.data.db.SourceEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An SMB source on Debian's samba: scanned with tags read from the file headers, refused with a wrong password, hidden when gone. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SmbSyncTest {
    @get:Rule val temp = TemporaryFolder()
    private val rig = SyncRig()
    /**
     * Lazy, so smbd starts the first time a test reads server; source() reads its port.
     */
    private val server by lazy { SambaServer(MusicFolder.create(temp.newFolder("share")), "root", "s3cret") }

    @After fun close() {
        rig.close()
        server.close()
    }

    private fun source(password: String = "s3cret") =
        SourceEntity("smb_1", "NAS", "SMB", "127.0.0.1", port = server.port, shareOrRootPath = "/music/", username = "root", password = password)

    @Test
    fun shareIsScannedWithHeaderTagsThenHiddenWhenTheServerIsGone() = runBlocking {
        val done = rig.saveAndSync(source())

        assertEquals("扫描完成", done.currentItem)
        val tracks = rig.tracks("smb_1").associateBy { it.filePath }
        assertEquals(setOf("Artist A/Album X/Song One.flac", "Artist A/Album X/Song Two.mp3", "Artist B/Album Y/Tune.m4a", "Artist B/Album Y/Wave.wav"), tracks.keys)
        val flac = tracks.getValue("Artist A/Album X/Song One.flac")
        assertEquals(listOf("Song One", "Artist A", "Album X", "FLAC"), listOf(flac.title, flac.artist, flac.album, flac.codec))
        assertEquals(listOf(2000L, 48000L, 24L), listOf(flac.durationMs, flac.sampleRateHz.toLong(), flac.bitDepth.toLong()))
        // The stream URI uses the source id as its host and percent-encodes the spaces in the
        // path.
        assertEquals("smb://smb_1/music/Artist%20A/Album%20X/Song%20One.flac", flac.streamUri)
        val mp3 = tracks.getValue("Artist A/Album X/Song Two.mp3")
        // 2612 ms follows from the Xing frame count: 100 frames of 1152 samples at 44.1 kHz.
        assertEquals(listOf("Song Two", "歌手 A", "Album X", 2612L), listOf(mp3.title, mp3.artist, mp3.album, mp3.durationMs))
        val wav = tracks.getValue("Artist B/Album Y/Wave.wav")
        // 500 ms comes from 88200 data bytes at 176400 bytes per second, and 16 bit from the fmt
        // chunk.
        assertEquals(listOf("Wave", "Artist B", "Album Y", 500L, 16), listOf(wav.title, wav.artist, wav.album, wav.durationMs, wav.bitDepth))
        val m4a = tracks.getValue("Artist B/Album Y/Tune.m4a")
        // 3000 ms comes from mvhd's duration over its timescale of 1000, and 44100 from the mp4a
        // entry.
        assertEquals(listOf("Tune", "Artist B", "Album Y", 3000L, 44100), listOf(m4a.title, m4a.artist, m4a.album, m4a.durationMs, m4a.sampleRateHz))

        server.close()
        // Resyncs with the server gone; the failure is recorded in the progress and the source row
        // rather than thrown.
        val failed = rig.saveAndSync(rig.db.sourceDao().getSourceById("smb_1")!!)

        assertTrue(failed.lastError != null)
        assertEquals(0, rig.db.trackDao().countVisibleBySource("smb_1"))
        assertFalse(rig.db.sourceDao().getSourceById("smb_1")!!.isOnline)
    }

    @Test
    fun connectionTestRefusesAWrongPassword() = runBlocking {
        assertTrue(rig.manager.checkSourceAvailability(source(password = "wrong")).isFailure)
        assertEquals("SMB 连接成功（共享目录: music）", rig.manager.checkSourceAvailability(source()).getOrNull())
    }

    @Test
    fun anAddressHoldingItsShareChecksSavesAndSyncs() = runBlocking {
        // The share is taken from the address path while the separate share field is left blank.
        val source = source().copy(host = "smb://127.0.0.1/music/", shareOrRootPath = "")

        assertEquals("SMB 连接成功（共享目录: music）", rig.manager.checkSourceAvailability(source).getOrNull())
        assertEquals("扫描完成", rig.saveAndSync(source).currentItem)
        assertEquals(4, rig.tracks("smb_1").size)
    }
}
