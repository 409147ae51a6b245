/*
 * Syncs a SUBSONIC source from a SubsonicStubServer that serves a MusicFolder tree to one username
 * and password, then checks the tracks against the files. download() fetches stored URLs with a
 * plain OkHttp client, so those URLs must work without further credentials. Lyrics are loaded
 * through the rig's repository.
 */
package app.webdav

import android.app.Application
import com.solvitec.tv.core.data.db.SourceEntity
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.subsonic.SubsonicStubServer
import java.io.File

/** A Subsonic source on the stand-in server: albums fetched into tracks with durations, signed stream and cover URLs, lyrics, token auth. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubsonicSyncTest {
    @get:Rule val temp = TemporaryFolder()
    private val rig = SyncRig()
    private val music by lazy { MusicFolder.create(temp.newFolder("library")) }
    /**
     * Lazy, so the server starts on the first source() call.
     */
    private val server by lazy { SubsonicStubServer(music, "aura", "pa55") }

    @After fun close() {
        rig.close()
        server.close()
    }

    private fun source(password: String = "pa55") =
        SourceEntity("sub_1", "Navidrome", "SUBSONIC", server.address, username = "aura", password = password)

    /**
     * A fresh client with no auth, so a successful fetch shows the URL carries its own
     * credentials.
     */
    private fun download(url: String) = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }

    @Test
    fun libraryIsFetchedWithPlayableStreamsCoversAndLyrics() = runBlocking {
        val done = rig.saveAndSync(source())

        assertEquals("扫描完成", done.currentItem)
        val tracks = rig.tracks("sub_1").associateBy { it.title }
        assertEquals(setOf("Song One", "Song Two", "Tune", "Wave"), tracks.keys)
        val song = tracks.getValue("Song One")
        assertEquals(listOf("Artist A", "Album X", "FLAC", "Artist A/Album X/Song One.flac", 2000L), listOf(song.artist, song.album, song.codec, song.filePath, song.durationMs))
        assertArrayEquals(File(music, "Artist A/Album X/Song One.flac").readBytes(), download(song.streamUri))
        assertArrayEquals(File(music, "Artist A/Album X/cover.jpg").readBytes(), download(song.coverUri!!))
        // Album Y has no cover.jpg, so Wave gets no cover URL.
        assertEquals(null, tracks.getValue("Wave").coverUri)

        val lyrics = rig.repository.loadLyrics(song.toAudioTrack())
        // MusicFolder.LRC without its trailing newline.
        assertEquals("[00:01.50]第一行\n[00:03.00]Second line", lyrics)
        // The fetched lyrics are also written to the track row.
        assertEquals(lyrics, rig.db.trackDao().getTrackById(song.id)!!.embeddedLyrics)
    }

    @Test
    fun connectionTestRefusesAWrongPassword() = runBlocking {
        // The server's error message is passed through unchanged.
        assertEquals("Wrong username or password", rig.manager.checkSourceAvailability(source(password = "bad")).exceptionOrNull()?.message)
        assertEquals("连接成功（navidrome stub）", rig.manager.checkSourceAvailability(source()).getOrNull())
    }
}
