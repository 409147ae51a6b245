/*
 * Tests the player screen of the started app on a 960×540 dp screen, with ClockedAudioTrack pacing
 * the audio. Each test first loads tracks into the app's PlayerController; showPlayer then marks
 * onboarding done, launches, keeps the activity and its PlayerViewModel, and opens the player tab.
 * key sends D-pad and other keys through the activity. The tests cover the control buttons,
 * focus-driven keys including held-key seeking, the side panel's save and preset behaviour, and
 * the immersive idle mode.
 */
package app.player

import android.app.Application
import android.content.ComponentName
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.requestFocus
import androidx.test.core.app.ApplicationProvider
import app.audio.AcousticPreset
import app.audio.player.ClockedAudioTrack
import app.audio.player.RobolectricAudio
import app.audio.player.RobolectricAudio.runUntil
import app.demo.DemoTracks
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.ViewModelProvider
import app.audio.player.PlayerController
import app.repository.LibraryRepository
import com.solvitec.tv.MainActivity
import com.solvitec.tv.StartedAppTest
import app.webserver.RemoteServer
import com.solvitec.tv.core.audio.model.RepeatMode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ClockedAudioTrack::class], qualifiers = "w960dp-h540dp-mdpi")
class PlayerScreenTest : StartedAppTest() {
    private val folder get() = temp
    /**
     * Getters, so each read goes to the container's current instances.
     */
    private val engine get() = container.playerProvider.get() as PlayerController
    private val repository get() = container.repositoryProvider.get() as LibraryRepository
    private lateinit var activity: MainActivity
    private lateinit var vm: PlayerViewModel
    private val state get() = engine.playbackState.value

    /** Back has left the player for the shell's tabs. */
    private val leftScreen get() = compose.onAllNodesWithText("曲库").fetchSemanticsNodes().isNotEmpty()

    /** Opens the player from the shell's tabs after onboarding. */
    private fun showPlayer() {
        runBlocking { session.markOnboardingDone() }
        // Keeps the activity for key(), and takes vm from the activity's ViewModelProvider so it
        // is the activity-scoped instance.
        launch(shows = "正在播放").onActivity {
            activity = it
            vm = ViewModelProvider(it)[PlayerViewModel::class.java]
        }
        compose.onNodeWithText("正在播放").performClick()
        compose.waitForIdle()
    }

    /**
     * Sends a down carrying the given repeat count and an up with none, on the UI thread, then
     * waits for idle; a repeat above 0 makes the down look like a held key.
     */
    private fun key(code: Int, repeat: Int = 0) {
        compose.runOnUiThread {
            activity.dispatchKeyEvent(KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, code, repeat))
            activity.dispatchKeyEvent(KeyEvent(0L, 0L, KeyEvent.ACTION_UP, code, 0))
        }
        compose.waitForIdle()
    }

    @Test
    fun controlButtonsDriveTheEngine() {
        // Loaded paused before the screen opens, so the first button found is the play button.
        engine.loadTracks(DemoTracks.tracks, 0, 0L, playWhenReady = false)
        showPlayer()

        compose.onNodeWithContentDescription("播放").performClick()
        runUntil { state.isPlaying }
        compose.onNodeWithContentDescription("暂停").performClick()
        runUntil { !state.isPlaying }
        compose.onNodeWithContentDescription("下一曲").performClick()
        assertEquals(DemoTracks.tracks[1], state.currentTrack)
        compose.onNodeWithContentDescription("随机播放：关").performClick()
        // After the click, both the state and the player's own shuffle flag must be on.
        assertTrue(state.isShuffleEnabled && engine.getPlayer().shuffleModeEnabled)
        compose.onNodeWithContentDescription("循环模式").performClick()
        // From ALL, the default, one press of the repeat button gives ONE.
        assertEquals(RepeatMode.ONE, state.repeatMode)
        compose.onNodeWithContentDescription("收藏").performClick()
        assertTrue(state.currentTrack!!.isFavorite)
    }

    @Test
    fun keysSkipAndHoldingSeeks() {
        // Three 60 s tracks, loaded paused at 30 s, so that 10 s seeks stay within one track.
        val tracks = (1..3).map { i -> RobolectricAudio.track("t$i", RobolectricAudio.writeWav(folder.newFile("t$i.wav"), 60_000), 60_000) }
        engine.loadTracks(tracks, 0, 30_000L, playWhenReady = false)
        // Waits for the file's length to be read before the screen is shown.
        runUntil { state.durationMs == 60_000L }
        showPlayer()

        // The control bar holds focus: the D-pad moves between its buttons and OK presses the focused one.
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        runUntil { state.isPlaying }
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        runUntil { !state.isPlaying }
        // On the bar, a plain right only moves focus, so the index stays 0.
        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals(0, state.currentIndex)

        // Up reaches the progress bar, where the D-pad drives playback.
        key(KeyEvent.KEYCODE_DPAD_UP)
        // The position is read from the player while paused and serves as the base for the seeks.
        val paused = engine.getPlayer().currentPosition
        // A held right (repeat 1) seeks 10 s forward.
        key(KeyEvent.KEYCODE_DPAD_RIGHT, repeat = 1)
        assertEquals(paused + 10_000L, state.positionMs)
        // Repeat 3 still moves back only 10 s, to the paused position, so each down event seeks a
        // single step whatever its count.
        key(KeyEvent.KEYCODE_DPAD_LEFT, repeat = 3)
        assertEquals(paused, state.positionMs)
        // On the progress bar, a right without repeat skips to the next track.
        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals(1, state.currentIndex)
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        runUntil { state.isPlaying }

        // Down returns to the bar; Back leaves the screen.
        key(KeyEvent.KEYCODE_DPAD_DOWN)
        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        // Back on the bar, right only moves focus, so the index stays 1.
        assertEquals(1, state.currentIndex)
        assertFalse(leftScreen)
        key(KeyEvent.KEYCODE_BACK)
        assertTrue(leftScreen)
    }

    @Test
    fun panelSavesTheQueueAndLocksAPreset() {
        // Paused on the first tone: playing, the one-second tones would move the current track on while the panel is read.
        engine.loadTracks(DemoTracks.tracks, 0, 0L, playWhenReady = false)
        showPlayer()

        key(KeyEvent.KEYCODE_MENU)
        compose.onNodeWithText("试听音 C5 · 523 Hz").assertExists()
        compose.onNodeWithText("存为歌单").performClick()
        // The message follows the stored playlist, so once it shows the playlist is there to read.
        until { compose.onAllNodesWithText("已保存《", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // single() fails unless exactly one playlist was stored.
        val playlist = runBlocking { repository.playlists.first() }.single()
        compose.onNodeWithText("已保存《${playlist.name}》（3 首）").assertExists()

        // Focusing a preset applies it to playback while leaving the saved setting at ORIGINAL;
        // only a click saves it.
        compose.onNodeWithText(PanelTab.QueueEdit.label).performClick()
        compose.onNodeWithText("温暖胆味").requestFocus()
        compose.waitForIdle()
        assertEquals(AcousticPreset.WARM, state.acousticPreset)
        assertEquals(AcousticPreset.ORIGINAL, runBlocking { session.settings.first() }.acousticPreset)
        compose.onNodeWithText("人声突出").requestFocus()
        compose.onNodeWithText("人声突出").performClick()
        // The saved setting is waited for, since its write lands some time after the click.
        runUntil { runBlocking { session.settings.first() }.acousticPreset == AcousticPreset.VOCAL }
        assertEquals(AcousticPreset.VOCAL, state.acousticPreset)

        // Back closes the panel before it leaves the screen.
        key(KeyEvent.KEYCODE_BACK)
        compose.onNodeWithText("存为歌单").assertDoesNotExist()
        assertFalse(leftScreen)
    }

    @Test
    fun screenTurnsImmersiveWhenIdleAndBackOnAKey() {
        engine.loadTracks(DemoTracks.tracks, 0, 0L, playWhenReady = false)
        showPlayer()

        // Idles 16 s of Robolectric time on the main looper with no input.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(16, TimeUnit.SECONDS)
        compose.waitForIdle()
        assertTrue(vm.immersive.value)

        // Any key, here left, turns immersive mode off.
        key(KeyEvent.KEYCODE_DPAD_LEFT)
        assertFalse(vm.immersive.value)
    }
}
