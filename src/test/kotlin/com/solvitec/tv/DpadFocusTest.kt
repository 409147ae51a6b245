package com.solvitec.tv

import android.os.Looper
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.audio.player.ClockedAudioTrack
import app.audio.player.PlayerController
import app.audio.player.RobolectricAudio
import app.demo.DemoTracks
import app.prefs.SessionManager
import app.prefs.AuraStore
import app.repository.LibraryRepository
import app.soundscape.settle
import com.solvitec.tv.core.data.db.AuraDatabase
import com.solvitec.tv.core.data.db.SourceEntity
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The shell and its screens driven with the D-pad and OK alone, as the start command drives them:
 * the main looper and the frames run as on the device (no Compose test clock), and the focus is read
 * from the screen's semantics.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-mdpi", shadows = [ClockedAudioTrack::class])
class DpadFocusTest {
    @get:Rule val temp = TemporaryFolder()
    private val app = ApplicationProvider.getApplicationContext<SolviTecApp>()
    private val container get() = SolviTecApp.container
    private val repository get() = container.repositoryProvider.get() as LibraryRepository
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun libraryAfterOnboarding() = runBlocking {
        AuraStore.getAuraDataStore(app).edit { it.clear() }
        (container.settingsProvider.get() as SessionManager).markOnboardingDone()
    }

    @After
    fun close() {
        controller.pause().stop().destroy()
        settle(app)
    }

    private fun open() {
        RobolectricAudio.installPassThroughDecoders()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        run(30) { nodes().any { text(it).startsWith("继续聆听") } }
    }

    /**
     * Lets the looper and the frames run in steps of 50 ms until the condition holds (at most [steps]),
     * laying out the screen after each step as the device's display does when it draws it.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun run(steps: Int, until: () -> Boolean = { false }) {
        for (step in 1..steps) {
            if (until()) return
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            root().measureAndLayoutForTest()
            Thread.sleep(10)
        }
    }

    private fun root() = controller.get().composeRoot

    /** Presses each key once, as the remote sends it, with a short pause after each. */
    private fun keys(vararg codes: Int) = codes.forEach { code ->
        val activity = controller.get()
        // As on the device, the first key leaves touch mode and puts the focus into the screen.
        if (activity.currentFocus == null) activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).requestFocusFromTouch()
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        run(16)
    }

    /** Presses the key until the focused element's text starts with [text] (at most [times]). */
    private fun keysTo(code: Int, text: String, times: Int = 8) {
        repeat(times) { if (!focused().startsWith(text)) keys(code) }
        assertTrue("focus on $text, not on ${focused()}", focused().startsWith(text))
    }

    private fun nodes(): List<SemanticsNode> {
        val all = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            all += node
            node.children.forEach(::walk)
        }
        walk(root().semanticsOwner.rootSemanticsNode)
        return all
    }

    private fun text(node: SemanticsNode) = listOfNotNull(
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" "),
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" "),
    ).joinToString(" ")

    /** The text of the focused element, "" when nothing has the focus. */
    private fun focused() = nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true }?.let(::text).orEmpty()

    @Test
    fun downFromTheTabsEntersTheScreen() {
        open()
        keys(KeyEvent.KEYCODE_DPAD_UP)
        assertEquals("曲库", focused())
        keys(KeyEvent.KEYCODE_DPAD_DOWN)
        assertTrue(focused(), focused().startsWith("继续聆听"))
    }

    @Test
    fun okOnATabHandsTheFocusToItsScreen() {
        open()
        keys(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        // No favourites yet: the header takes it.
        assertTrue(focused(), focused().startsWith("我喜欢的音乐"))
        keys(KeyEvent.KEYCODE_DPAD_UP)
        keysTo(KeyEvent.KEYCODE_DPAD_RIGHT, "设置")
        keys(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals("音源管理", focused())
    }

    @Test
    fun aFormFieldHasTheFocusBackAfterItsDialog() {
        open()
        keys(KeyEvent.KEYCODE_DPAD_UP)
        keysTo(KeyEvent.KEYCODE_DPAD_RIGHT, "设置")
        keys(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals("+ 手动添加音源", focused())
        keys(KeyEvent.KEYCODE_DPAD_CENTER)
        keysTo(KeyEvent.KEYCODE_DPAD_DOWN, "服务器地址")
        keys(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_ENTER)
        assertEquals("服务器地址 127", focused())
        // The rest of the form is reached from there.
        keysTo(KeyEvent.KEYCODE_DPAD_DOWN, "校验并保存扫描")
    }

    @Test
    fun downFromTheSourceRowsReachesTheAlbumsBelowTheScreen() {
        // Seven sources of one album each: their filter rows push the album tiles below the screen.
        runBlocking {
            for (i in 1..7) {
                val root = temp.newFolder("source$i")
                RobolectricAudio.writeWav(File(File(root, "乐队 $i/专辑 $i").apply { mkdirs() }, "曲 $i.wav"), 1000)
                repository.saveSource(SourceEntity("source$i", "音源 $i", "LOCAL", root.path))
            }
        }
        val db = container.databaseProvider.get() as AuraDatabase
        open()
        run(200) { (1..7).all { runBlocking { db.trackDao().countVisibleBySource("source$it") } == 1 } }
        keysTo(KeyEvent.KEYCODE_DPAD_DOWN, "专 ", times = 12)
        keys(KeyEvent.KEYCODE_DPAD_CENTER)
        run(40) { nodes().any { text(it) == "返回曲库" } }
        assertTrue(nodes().any { "曲 " in text(it) })
    }

    @Test
    fun aPlaylistIsDeletedFromItsConfirmationWithTheKeys() {
        runBlocking { repository.createPlaylist("晚间歌单", DemoTracks.tracks) }
        val playlists = { runBlocking { repository.playlists.first() }.size }
        open()
        keys(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        // The confirmation takes the focus on its cancel button, whose OK closes it.
        keysTo(KeyEvent.KEYCODE_DPAD_DOWN, "删除歌单")
        keys(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals("取消", focused())
        keys(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(nodes().none { text(it) == "确认删除" })
        assertEquals(1, playlists())
        // Right reaches its confirm button, whose OK deletes.
        keysTo(KeyEvent.KEYCODE_DPAD_DOWN, "删除歌单")
        keys(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals("确认删除", focused())
        keys(KeyEvent.KEYCODE_DPAD_CENTER)
        run(40) { playlists() == 0 }
        assertEquals(0, playlists())
        assertTrue(nodes().any { text(it) == "已删除歌单" })
    }

    @Test
    fun theSidePanelKeepsTheFocusUntilItCloses() {
        val engine = container.playerProvider.get() as PlayerController
        engine.loadTracks(DemoTracks.tracks, 0, 0L, playWhenReady = true)
        open()
        keys(KeyEvent.KEYCODE_DPAD_UP)
        keysTo(KeyEvent.KEYCODE_DPAD_RIGHT, "正在播放")
        keys(KeyEvent.KEYCODE_DPAD_CENTER)
        keysTo(KeyEvent.KEYCODE_DPAD_RIGHT, "队列与菜单")
        keys(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals("播放队列", focused())
        // Down walks the three queue cards to the panel's own buttons, and no further.
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals("存为歌单", focused())
        keys(KeyEvent.KEYCODE_DPAD_CENTER)
        run(40) { runBlocking { repository.playlists.first() }.isNotEmpty() }
        assertEquals(1, runBlocking { repository.playlists.first() }.size)
        assertTrue(engine.playbackState.value.isPlaying)
    }
}

/** The activity's Compose root (the view inside its ComposeView), for layout and semantics. */
internal val MainActivity.composeRoot
    get() = (findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest
