/*
 * Checks the player view model against the real test container. Bindings supplies the player,
 * repository and settings, RemoteServer wraps them, and a fresh set is built for each test
 * instance. Timers posted to the Robolectric main looper fire only when the test advances the
 * looper's clock with idleFor, so minute-long waits run at once. loadQueue writes two WAV files,
 * stores them as library rows and loads them into the player, so tests that need a current track
 * call it first. close releases the player and waits for pending writes before the database
 * closes.
 */
package app.player

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.audio.player.ClockedAudioTrack
import app.audio.player.RobolectricAudio
import app.audio.player.RobolectricAudio.runUntil
import app.soundscape.Bindings
import app.webserver.RemoteServer
import com.solvitec.tv.core.audio.model.AudioTrack
import com.solvitec.tv.core.data.db.TrackEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ClockedAudioTrack::class])
class PlayerViewModelTest {
    /**
     * A fresh directory for each test holds the generated WAV files; JUnit deletes it after the
     * test.
     */
    @get:Rule val folder = TemporaryFolder()
    private val bindings = Bindings(ApplicationProvider.getApplicationContext())
    private val server = RemoteServer(bindings.context, bindings.player, bindings.repository, bindings.session)
    private val vm = PlayerViewModel(bindings.player, bindings.repository, bindings.session, server)
    /**
     * The tests advance this shadow's virtual clock rather than waiting in real time.
     */
    private val mainLooper = shadowOf(Looper.getMainLooper())

    @After
    fun close() = bindings.close()

    /** Two tracks stored in the library and loaded into the player. */
    private fun loadQueue(play: Boolean): List<AudioTrack> {
        // Ids t1 and t2 share source s1; each row points at its real file by path, folder and file
        // URI.
        val entities = (1..2).map { i ->
            val file = RobolectricAudio.writeWav(folder.newFile("t$i.wav"), 1000)
            TrackEntity("t$i", "s1", "LOCAL", file.path, file.parent, file.toURI().toString(), "Song $i", "Artist", "Album", 1000L)
        }
        // The rows must be in the database before the player gets the tracks, or lookups by id for
        // favourites and playlists would find nothing.
        runBlocking { bindings.db.trackDao().upsertAll(entities) }
        val tracks = entities.map { it.toAudioTrack() }
        // Index 0 at position 0 makes t1 the current track.
        bindings.player.loadTracks(tracks, 0, 0L, playWhenReady = play)
        return tracks
    }

    @Test
    fun sleepTimerPausesPlaybackWhenItsMinutesRunOut() {
        loadQueue(play = true)
        vm.cycleSleepTimer()
        vm.cycleSleepTimer()
        // The test expects two presses from the default state to land on 30 minutes.
        assertEquals(30, vm.sleepTimerRemaining.value)

        // At 29 minutes the timer has not fired yet; the extra minute below crosses the 30-minute
        // mark and must pause playback and clear the countdown.
        mainLooper.idleFor(29, TimeUnit.MINUTES)
        assertTrue(bindings.player.getPlayer().playWhenReady)
        mainLooper.idleFor(1, TimeUnit.MINUTES)
        assertFalse(bindings.player.getPlayer().playWhenReady)
        assertNull(vm.sleepTimerRemaining.value)
    }

    @Test
    fun queueIsSavedAsANamedPlaylistWithAConfirmation() {
        val tracks = loadQueue(play = false)
        vm.saveCurrentQueueAsPlaylist()
        // Saving happens asynchronously, so the test waits for the confirmation before it reads
        // the playlist back.
        runUntil { vm.transientMessage.value != null }

        val playlist = runBlocking { bindings.repository.playlists.first() }.single()
        // The name is the fixed prefix followed by a two-digit date and an hour:minute time, as
        // the regex requires.
        assertTrue(playlist.name, playlist.name.matches(Regex("客厅歌单 · \\d\\d-\\d\\d \\d\\d:\\d\\d")))
        assertEquals(tracks.map { it.id }, runBlocking { bindings.repository.getPlaylistTracks(playlist.id) }.map { it.id })
        assertEquals("已保存《${playlist.name}》（2 首）", vm.transientMessage.value)
        // The confirmation is expected to clear within 3 seconds of looper time.
        mainLooper.idleFor(3, TimeUnit.SECONDS)
        assertNull(vm.transientMessage.value)
    }

    @Test
    fun favouriteButtonMarksTheTrackAndStoresIt() {
        loadQueue(play = false)
        // The test uses action 5 as the favourite button; the in-memory track state flips at once.
        PlayerActionHandler(vm, 5).invoke()

        assertTrue(vm.playbackState.value.currentTrack!!.isFavorite)
        // The database write lands later, so the test polls the row before it checks the
        // favourites flow.
        runUntil { runBlocking { bindings.db.trackDao().getTrackById("t1") }!!.isFavorite }
        assertEquals(listOf("t1"), runBlocking { bindings.repository.favoritesState.first() }.map { it.id })
    }

    @Test
    fun controlsHideAfterTheIdleTimeoutUnlessThePanelIsOpen() {
        // With no tracks loaded, the controls still hide after 15 idle seconds: visible at 14,
        // immersive at 15.
        mainLooper.idleFor(14, TimeUnit.SECONDS)
        assertFalse(vm.immersive.value)
        mainLooper.idleFor(1, TimeUnit.SECONDS)
        assertTrue(vm.immersive.value)

        vm.exitImmersive()
        // An open panel tab suppresses the timeout, even after a full minute of idle time.
        vm.selectTab(PanelTab.Queue)
        mainLooper.idleFor(60, TimeUnit.SECONDS)
        assertFalse(vm.immersive.value)
    }
}
