/*
 * Drives PlayerController with local WAV files written for each test into a temporary folder. The
 * tests check queue order, skipping, repeat and shuffle, seek bounds, replay gain, the acoustic
 * presets and the beat glow meter. Each test gets a fresh controller, with pass-through decoders
 * installed and a source holder that knows no source, and the player is released afterwards. The
 * tests read engine.playbackState and the underlying player and wait on them through runUntil,
 * which advances Robolectric's clock so ClockedAudioTrack moves the playback head at the tracks'
 * real speed.
 */
package app.audio.player

import android.app.Application
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
import app.audio.AcousticPreset
import app.audio.player.RobolectricAudio.runUntil
import app.audio.player.RobolectricAudio.track
import app.audio.player.RobolectricAudio.writeWav
import com.solvitec.tv.core.audio.model.RepeatMode
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ClockedAudioTrack::class])
class PlayerControllerTest {
    @get:Rule val folder = TemporaryFolder()
    private lateinit var engine: PlayerController
    /**
     * A getter, so each read returns the latest emitted state rather than a snapshot taken at
     * setup.
     */
    private val state get() = engine.playbackState.value

    @Before
    fun setUp() {
        RobolectricAudio.installPassThroughDecoders()
        engine = PlayerController(ApplicationProvider.getApplicationContext(), OkHttpClient(), RobolectricAudio.emptySources())
    }

    @After
    fun tearDown() {
        engine.getPlayer().release()
    }

    /**
     * One track per duration in ms, named t0, t1 and so on, with the file's length as its stored
     * duration; for example, queue(300, 300) gives two 300 ms tracks.
     */
    private fun queue(vararg ms: Int) = ms.mapIndexed { i, d -> track("t$i", writeWav(folder.newFile("t$i.wav"), d), d.toLong()) }

    /** Records the queue index of every item that starts playing. */
    private fun startedIndices(): MutableList<Int> = ArrayList<Int>().also { list ->
        engine.getPlayer().addListener(object : Player.Listener {
            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                list += engine.getPlayer().currentMediaItemIndex
            }
        })
    }

    @Test
    fun playsQueueInOrderAndReportsPosition() {
        val tracks = queue(1000, 1000, 1000)
        val started = startedIndices()
        engine.loadTracks(tracks, 0, 0L, playWhenReady = true)
        // Waits past 200 ms so that the position has moved and the state reports playing before
        // the queue is compared.
        runUntil { state.isPlaying && state.positionMs > 200 }
        assertEquals(tracks, state.queue)
        // Playback runs on while the test reads, so the order comes from the tracks the player started.
        runUntil { started.size >= 2 }
        // take(2) because more items may have started by the time the list is read.
        assertEquals(listOf(0, 1), started.take(2))
        // last() rather than a fixed index, for the same reason.
        assertEquals(tracks[started.last()], state.currentTrack)
        assertTrue(state.isPlaying)
    }

    @Test
    fun skipsNextAndPreviousAndWrapsAtTheEnd() {
        val tracks = queue(5000, 5000, 5000)
        // Repeat is off so that the wrap checked at the end can only come from skipToNext itself.
        engine.setRepeatMode(RepeatMode.OFF)
        // Starts paused on index 1 at 4000 ms, past the 3.5 s point that the first previous relies
        // on.
        engine.loadTracks(tracks, 1, 4000L, playWhenReady = false)
        runUntil { engine.getPlayer().playbackState == Player.STATE_READY }
        // Past 3.5 s, previous restarts the current track.
        engine.skipToPrevious()
        assertEquals(1, state.currentIndex)
        assertEquals(0L, engine.getPlayer().currentPosition)
        // Near its start, previous goes to the track before.
        engine.skipToPrevious()
        assertEquals(tracks[0], state.currentTrack)
        engine.skipToNext()
        // From index 0, two nexts land on the last index, 2.
        engine.skipToNext()
        assertEquals(2, state.currentIndex)
        // Even with repeat off, next on the last track wraps to the first.
        engine.skipToNext()
        assertEquals(tracks[0], state.currentTrack)
        assertEquals(0, state.currentIndex)
    }

    @Test
    fun repeatOneReplaysTheTrackAndRepeatOffStopsAtTheEnd() {
        val tracks = queue(300, 300)
        val started = startedIndices()
        engine.setRepeatMode(RepeatMode.ONE)
        assertEquals(RepeatMode.ONE, state.repeatMode)
        engine.loadTracks(tracks, 0, 0L, playWhenReady = true)
        // With ONE, the first three starts of these 300 ms tracks must all report index 0.
        runUntil { started.size >= 3 }
        assertEquals(listOf(0, 0, 0), started.take(3))

        // Turning repeat off mid-play lets track 0 finish and move on to 1, which then ends the
        // queue: index 1, not playing.
        engine.setRepeatMode(RepeatMode.OFF)
        runUntil { engine.getPlayer().playbackState == Player.STATE_ENDED }
        assertEquals(1, state.currentIndex)
        assertFalse(state.isPlaying)
    }

    @Test
    fun repeatAllWrapsAndShufflePlaysEveryTrackOnce() {
        val tracks = queue(300, 300, 300, 300)
        val started = startedIndices()
        // Repeat mode is never set in this test, so the assert below shows that ALL is the
        // controller's default; starting on the last index, 3, the next start is 0.
        engine.loadTracks(tracks, 3, 0L, playWhenReady = true)
        assertEquals(RepeatMode.ALL, state.repeatMode)
        runUntil { started.size >= 2 }
        assertEquals(listOf(3, 0), started.take(2))

        // Shuffled, four tracks in a row are the four tracks of the queue.
        engine.setShuffleEnabled(true)
        assertTrue(state.isShuffleEnabled)
        // Cleared so that only starts made after shuffle is on are counted.
        started.clear()
        runUntil { started.size >= 4 }
        // Compared as a set, so any order passes as long as four starts cover all four indices.
        assertEquals(setOf(0, 1, 2, 3), started.take(4).toSet())
    }

    @Test
    fun seekStaysWithinTheTrackOnceItsLengthIsKnown() {
        // The stored duration is unknown (0), as for tracks synced without tags.
        val file = writeWav(folder.newFile("a.wav"), 2000)
        // The length of 2000 ms checked below can only come from the loaded file, since the stored
        // duration is 0.
        engine.loadTracks(listOf(track("a", file, 0L)), 0, 0L, playWhenReady = false)
        runUntil { engine.getPlayer().playbackState == Player.STATE_READY }
        assertEquals(2000L, state.durationMs)
        // Seeks inside the track are kept as given; seeks past the end are held at 2000 and seeks
        // below zero at 0, in both the state and the player.
        engine.seekTo(1500L)
        assertEquals(1500L, state.positionMs)
        engine.seekTo(9000L)
        assertEquals(2000L, state.positionMs)
        engine.seekTo(-50L)
        assertEquals(0L, state.positionMs)
        assertEquals(0L, engine.getPlayer().currentPosition)
    }

    @Test
    fun replayGainFollowsEachTrack() {
        // Destructures the two tracks; the second is loaded as a copy with -6 dB of replay gain.
        val (plain, quiet) = queue(2000, 2000)
        engine.loadTracks(listOf(plain, quiet.copy(replayGainTrackDb = -6f)), 0, 0L, playWhenReady = false)
        assertEquals(1f, engine.getPlayer().volume, 0.001f)
        engine.skipToNext()
        // -6 dB gives 10^(-6/20) ≈ 0.501 as the player's volume.
        assertEquals(0.501f, engine.getPlayer().volume, 0.001f)
        // With normalizeVolume off, applying the same track's gain sets the volume back to 1.
        engine.normalizeVolume = false
        engine.applyTrackGain(state.currentTrack)
        assertEquals(1f, engine.getPlayer().volume, 0.001f)
    }

    @Test
    fun presetDrivesTheEqualizerAndLimiter() {
        // The equalizer is waited for rather than read at once, because it stays null until it
        // appears during looper steps.
        engine.getPlayer()
        runUntil { engine.acousticEffects.equalizer != null }
        val eq = engine.acousticEffects.equalizer!!
        // Robolectric's equalizer reports no level range of its own; give it a device's.
        eq.setParameter(intArrayOf(1), shortArrayOf(-1500, 1500))
        engine.setPreset(AcousticPreset.BASS)
        assertEquals(AcousticPreset.BASS, state.acousticPreset)
        assertTrue(eq.enabled)
        val lowest = eq.getBandLevel(0).toInt()
        val highest = eq.getBandLevel((eq.numberOfBands - 1).toShort()).toInt()
        // BASS must leave the lowest band above the highest one.
        assertTrue("bass band $lowest above treble band $highest", lowest > highest)
        assertTrue(engine.acousticEffects.dynamics!!.enabled)
        // ORIGINAL turns off both the equalizer and the dynamics limiter.
        engine.setPreset(AcousticPreset.ORIGINAL)
        assertFalse(eq.enabled)
        assertFalse(engine.acousticEffects.dynamics!!.enabled)
    }

    @Test
    fun beatGlowMetersThePlayingAudio() {
        engine.setGlow(true)
        engine.loadTracks(queue(3000), 0, 0L, playWhenReady = true)
        // The meter must rise above 0.05 while the 3 s tone plays, then read exactly 0 once glow
        // is turned off.
        runUntil { engine.compressor.volumeState.value > 0.05f }
        engine.setGlow(false)
        assertEquals(0f, engine.compressor.volumeState.value)
    }
}
