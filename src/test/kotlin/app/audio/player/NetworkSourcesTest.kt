/*
 * Plays one WAV file through three kinds of source in a single queue: an SMB share and a WebDAV
 * server, both started locally over the same music folder, and a plain http address on the WebDAV
 * server. The SMB and WebDAV tracks point at their sources by id (nas, dav) rather than by
 * address. The rows saved under those ids in an in-memory Room database hold the loopback host and
 * each server's port, and the controller gets them through the DAO holder. The test passes when
 * every item starts in order with no player error.
 */
package app.audio.player

import android.app.Application
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.audio.player.RobolectricAudio.runUntil
import app.audio.player.RobolectricAudio.writeWav
import app.repository.SourceDaoHolder
import com.solvitec.tv.core.audio.model.AudioTrack
import com.solvitec.tv.core.audio.model.RepeatMode
import com.solvitec.tv.core.audio.model.SourceType
import com.solvitec.tv.core.data.db.AuraDatabase
import com.solvitec.tv.core.data.db.SourceEntity
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.LocalServers

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ClockedAudioTrack::class])
class NetworkSourcesTest {
    @get:Rule val folder = TemporaryFolder()

    /**
     * sourceId equals id, so the nas and dav tracks name the rows upserted below; the 400 ms
     * duration matches the WAV written for the test.
     */
    private fun track(id: String, type: SourceType, uri: String) = AudioTrack(
        id = id, sourceId = id, sourceType = type, filePath = uri, streamUri = uri,
        title = id, artist = "Artist", album = "Album", durationMs = 400,
    )

    @Test
    fun playsSmbWebDavAndHttpTracksWithTheStoredCredentials() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The two names make music/Jazz; the file name has a space, which the track URIs carry as
        // %20.
        val music = folder.newFolder("music", "Jazz")
        writeWav(java.io.File(music, "a b.wav"), 400)
        // root is the music folder that both servers serve; every track path starts at Jazz under
        // it.
        val root = music.parentFile!!
        // A fresh in-memory database for each run, so only the two rows upserted below exist.
        val db = Room.inMemoryDatabaseBuilder(app, AuraDatabase::class.java).allowMainThreadQueries().build()
        // The SMB server shares root under the name music, which is the nas row's share path; each
        // use block closes its server when it ends, inner one first.
        LocalServers.smb(folder.newFolder("smb"), root, "music").use { smb ->
            LocalServers.webdav(folder.newFolder("dav"), root).use { dav ->
                runBlocking {
                    // The SMB row carries the share name, while the WebDAV row has none because
                    // the dav server serves root itself; both rows take the port each server was
                    // started on.
                    db.sourceDao().upsert(SourceEntity("nas", "NAS", "SMB", "127.0.0.1", smb.port, "music"))
                    db.sourceDao().upsert(SourceEntity("dav", "DAV", "WEBDAV", "127.0.0.1", dav.port))
                }
                RobolectricAudio.installPassThroughDecoders()
                val engine = PlayerController(app, OkHttpClient(), SourceDaoHolder(db.sourceDao()))
                // Each transition adds the player's current index, the first item's start
                // included, so a full run gives 0, 1, 2.
                val started = ArrayList<Int>()
                // Holds the last player error; the wait below stops as soon as it is set.
                var error: PlaybackException? = null
                engine.getPlayer().addListener(object : Player.Listener {
                    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                        started += engine.getPlayer().currentMediaItemIndex
                    }
                    override fun onPlayerError(e: PlaybackException) { error = e }
                })
                // With repeat off the player ends after the third item instead of wrapping, which
                // is what lets STATE_ENDED end the wait.
                engine.setRepeatMode(RepeatMode.OFF)
                engine.loadTracks(
                    listOf(
                        track("nas", SourceType.SMB, "smb://nas/music/Jazz/a%20b.wav"),
                        track("dav", SourceType.WEBDAV, "webdav://dav/Jazz/a%20b.wav"),
                        track("web", SourceType.LOCAL, "http://127.0.0.1:${dav.port}/Jazz/a%20b.wav"),
                    ),
                    0, 0L, playWhenReady = true,
                )
                // A 60 s timeout, above runUntil's default 20 s, because the items are fetched
                // over the network.
                runUntil(60_000) { error != null || engine.getPlayer().playbackState == Player.STATE_ENDED }
                // The error is checked first, so a failed fetch reports the player's exception
                // rather than a short start list.
                assertNull(error)
                assertEquals(listOf(0, 1, 2), started)
                // Released inside the server blocks, so the player stops reading before the
                // servers close.
                engine.getPlayer().release()
            }
        }
        // Closed last, after both servers have shut down.
        db.close()
    }
}
