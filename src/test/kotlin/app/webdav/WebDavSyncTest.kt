/*
 * Syncs a WebDAV source against a local RcloneWebDav server that serves a temporary music folder
 * as user aura, then checks the listed tracks and the tags read from their headers. The server is
 * lazy so that it is built only once the TemporaryFolder rule has created its root. After each
 * test both the rig and the server are closed. The source helper points at the server's port and
 * lets a test swap the password.
 */
package app.webdav

import android.app.Application
import com.solvitec.tv.core.data.db.SourceEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A WebDAV source on Debian's rclone: listed by PROPFIND, then its tags filled in from the files' headers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebDavSyncTest {
    @get:Rule val temp = TemporaryFolder()
    private val rig = SyncRig()
    /**
     * TemporaryFolder.newFolder throws if the rule has not yet set up the folder, so this must not
     * run while the test class is being constructed.
     */
    private val server by lazy { RcloneWebDav(MusicFolder.create(temp.newFolder("dav")), "aura", "pa55") }

    @After fun close() {
        rig.close()
        server.close()
    }

    private fun source(password: String = "pa55") =
        SourceEntity("wd_1", "DAV", "WEBDAV", "127.0.0.1", port = server.port, username = "aura", password = password)

    @Test
    fun shareIsListedThenEnrichedWithHeaderTags() = runBlocking {
        val done = rig.saveAndSync(source())

        assertEquals("扫描完成", done.currentItem)
        // The count comes from the PROPFIND listing, before any tags are read, and the tags are
        // filled in afterwards, which is why the next line polls until all four tracks report
        // tagsEnriched.
        assertEquals(4, done.scannedCount)
        val enriched = rig.awaitTracks("wd_1") { tracks -> tracks.size == 4 && tracks.all { it.tagsEnriched } }
        val byPath = enriched.associateBy { it.filePath }
        val flac = byPath.getValue("/Artist A/Album X/Song One.flac")
        assertEquals("webdav://wd_1/Artist%20A/Album%20X/Song%20One.flac", flac.streamUri)
        assertEquals(listOf("Song One", "Artist A", "Album X", "FLAC"), listOf(flac.title, flac.artist, flac.album, flac.codec))
        assertEquals(listOf(2000L, 48000L, 24L), listOf(flac.durationMs, flac.sampleRateHz.toLong(), flac.bitDepth.toLong()))
        assertEquals("歌手 A", byPath.getValue("/Artist A/Album X/Song Two.mp3").artist)
        assertEquals(500L, byPath.getValue("/Artist B/Album Y/Wave.wav").durationMs)
    }

    @Test
    fun connectionTestRefusesAWrongPassword() = runBlocking {
        val refused = rig.manager.checkSourceAvailability(source(password = "nope"))
        // The failure's message must carry the HTTP status, 401 here; with the right password,
        // PROPFIND answers 207 Multi-Status.
        assertTrue(refused.exceptionOrNull()?.message.orEmpty().contains("401"))
        assertEquals("WebDAV 连接成功（HTTP 207）", rig.manager.checkSourceAvailability(source()).getOrNull())
    }
}
