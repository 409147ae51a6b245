/*
 * Drives the shell's settings screen under Robolectric on a 960×540 dp screen and checks each
 * action against the app container's real services. Every test calls show() first, which marks
 * onboarding done, launches the activity and keeps its activity-scoped SettingsViewModel. The
 * helpers then move through the UI by semantics actions only: tab() requests focus, click() sends
 * OnClick and enter() replaces the text of the single editable node. Results are read back from
 * stored settings, repository sources, the player, the cover cache or the remote server, with
 * await() polling while posted work runs. Servers a test starts go into closing and are closed
 * after it.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.audio.player.RobolectricAudio.runUntil
import androidx.lifecycle.ViewModelProvider
import app.audio.player.PlayerController
import app.cover.cache.CoverCache
import app.repository.LibraryRepository
import app.scan.ui.SettingsViewModel
import com.solvitec.tv.MainActivity
import com.solvitec.tv.StartedAppTest
import app.webdav.MusicFolder
import app.webdav.RcloneWebDav
import app.webserver.RemoteServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendStub
import java.io.File

/** The settings screen as the shell shows it on its settings tab, with the container's services. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-mdpi")
class SourceManagementScreenTest : StartedAppTest() {
    /**
     * A getter, so each read asks the container's provider again instead of holding an instance
     * from construction time.
     */
    private val repository get() = container.repositoryProvider.get() as LibraryRepository
    private val server get() = container.webServerProvider.get() as RemoteServer
    private val closing = mutableListOf<AutoCloseable>()
    private lateinit var activity: MainActivity
    private lateinit var viewModel: SettingsViewModel

    @After
    fun close() = closing.forEach { it.close() }

    /** Opens the settings tab of the shell after onboarding. */
    private fun show() {
        // Marked done before launch so the activity opens on the shell rather than on onboarding.
        runBlocking { session.markOnboardingDone() }
        launch(shows = "设置").onActivity {
            activity = it
            // Fetched through the activity's ViewModelProvider, so the test holds the
            // activity-scoped instance.
            viewModel = ViewModelProvider(it)[SettingsViewModel::class.java]
        }
        click("设置")
        // The section heading showing up means the settings content has been composed.
        await { compose.onAllNodesWithTextExists("音源管理") }
    }

    /** Moves the D-pad focus onto a tab, which shows its panel. */
    private fun tab(title: String) {
        compose.onNodeWithText(title).performSemanticsAction(SemanticsActions.RequestFocus)
        // Lets the newly shown panel compose before the caller looks for its rows.
        compose.waitForIdle()
    }

    /**
     * Takes the first emission of the settings flow, the currently persisted settings, and reads
     * it synchronously for assertions.
     */
    private fun stored() = runBlocking { session.settings.first() }

    /**
     * Same pattern for the repository's list of saved sources.
     */
    private fun sources() = runBlocking { repository.sources.first() }

    /** Presses OK on the element, as the remote does (no touch, so focus stays where the D-pad put it). */
    private fun click(text: String) {
        // The panel is a lazy list: an item scrolled away is brought back first.
        if (!compose.onAllNodesWithTextExists(text)) compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text))
        val node = compose.onNodeWithText(text)
        // performScrollTo fails for a node without a scrollable parent, so its failure is ignored
        // and the click still goes ahead.
        runCatching { node.performScrollTo() }
        node.performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }

    /** Waits for work the screen started, running what it posts to the main thread meanwhile. */
    private fun await(condition: () -> Boolean) = try {
        // Each poll first lets Compose settle and then checks the condition, with runUntil
        // bounding the wait at 30000 ms.
        runUntil(30_000) { compose.waitForIdle(); condition() }
    } catch (e: IllegalStateException) {
        println("TREE " + compose.onRoot().printToString())
        throw e
    }

    /** Opens a form row's editor, types the text and confirms it. */
    private fun enter(row: String, text: String) {
        click(row)
        // onNode needs exactly one match, so this relies on the opened editor being the only node
        // with a set-text action.
        compose.onNode(hasSetTextAction()).performTextReplacement(text)
        click("确定")
    }

    @Test
    fun webDavSourceIsTestedSavedThenDeletedAfterConfirmation() {
        // A WebDAV server over a generated music folder, with the credentials the form will enter;
        // closing shuts it down after the test.
        val dav = RcloneWebDav(MusicFolder.create(temp.newFolder("dav")), "aura", "pa55").also { closing += it }
        show()

        click("+ 手动添加音源")
        click("WebDAV")
        enter("服务器地址", "127.0.0.1:${dav.port}")
        enter("用户名", "aura")
        enter("密码", "pa55")
        enter("音源备注名", "客厅 NAS")
        click("校验并保存扫描")

        // The message follows the stored source, so once it shows the source is there to read.
        await { compose.onAllNodesWithTextExists("校验成功，已保存并开始扫描", substring = true) }
        // single() also checks that exactly one source was saved.
        val saved = sources().single()
        assertEquals(listOf("客厅 NAS", "WEBDAV", "http://127.0.0.1:${dav.port}"), listOf(saved.name, saved.type, saved.host))

        click("收起表单")
        // Once the form is collapsed, the saved source appears in the list with its status suffix.
        await { compose.onAllNodesWithTextExists("客厅 NAS (在线)") }
        click("删除")
        compose.onNodeWithText("确认删除音源《客厅 NAS》？").assertExists()
        click("确认执行")
        // Deletion completes asynchronously, so the repository is polled until the list is empty.
        await { sources().isEmpty() }
    }

    @Test
    fun pickedFolderIsAddedAsALocalSource() {
        show()
        click("扫描本地 / U 盘")
        // A local val is not in scope in its own initializer, so shadowOf receives the activity
        // property that show() set.
        val activity = shadowOf(activity)
        val request = activity.nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.intent.action)
        // Tree URI for document id primary:Music/Live, which the test expects mapped to external
        // storage plus Music/Live and named after its last segment, Live.
        val tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AMusic%2FLive")
        // Answers the folder picker as if that tree had been chosen.
        activity.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(tree))

        await { sources().isNotEmpty() }
        val saved = sources().single()
        assertEquals(listOf("LOCAL", "Live"), listOf(saved.type, saved.name))
        assertEquals(File(Environment.getExternalStorageDirectory(), "Music/Live").path, saved.host)
        compose.onNodeWithText("已添加文件夹音源，正在扫描").assertExists()
    }

    @Test
    fun replayGainToggleIsStoredAndAppliedToTheEngine() {
        show()
        tab("播放与显示")
        // Waits until the screen's state matches storage, so the toggle flips the loaded value
        // rather than a default.
        await { viewModel.settingsState.value == stored() }
        val before = stored().replayGainEnabled

        click("响度均衡 ReplayGain")
        await { stored().replayGainEnabled != before }
        // The player's normalizeVolume must follow the stored flag, which shows the setting
        // reaches the engine.
        assertEquals(stored().replayGainEnabled, (container.playerProvider.get() as PlayerController).normalizeVolume)
    }

    @Test
    fun coverCacheIsClearedAfterConfirmation() {
        // A 1 MiB file (1048576 bytes) in the webp cache folder, which the screen reports as 1.0
        // MB.
        val cover = File((container.coverCacheProvider.get() as CoverCache).webpDir, "1_400.webp").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(1024 * 1024)) }
        show()
        tab("缓存与更新")
        await { compose.onAllNodesWithTextExists("当前已用 1.0 MB", substring = true) }

        click("清理缓存")
        compose.onNodeWithText("确认清理全部 4K 封面缓存？").assertExists()
        click("确认执行")
        await { compose.onAllNodesWithTextExists("当前已用 0.0 MB", substring = true) }
        assertFalse(cover.exists())
    }

    @Test
    fun resetPairingGivesANewToken() {
        show()
        // The server has started with the stored token (a reset before that would be overwritten by the start's own).
        await { stored().pairingToken.let { it.isNotEmpty() && server.pairingUrlFlow.value.endsWith("token=$it") } }
        val first = stored().pairingToken
        tab("手机遥控")

        click("重置配对码（吊销旧手机连接）")
        await { stored().pairingToken != first }
        assertNotEquals(first, stored().pairingToken)
        // The server's pairing URL must also switch to the new token, not just storage.
        await { server.pairingUrlFlow.value.endsWith("token=${stored().pairingToken}") }
    }

    @Test
    fun checkForUpdatesShowsTheUpdateOnTheBackend() {
        // A backend announcing version 116 with a 4096-byte APK, closed after the test.
        val backend = BackendStub(apk = ByteArray(4096) { it.toByte() }, versionCode = 116, versionName = "1.1.6").also { closing += it }
        backend.trustThisServer()
        show()
        tab("缓存与更新")
        click("更新源")
        compose.onNode(hasSetTextAction()).performTextReplacement(backend.manifestUrl)
        click("确定")
        // Waits until the entered manifest URL is persisted before the check is triggered.
        await { stored().customUpdateManifestUrl == backend.manifestUrl }

        click("检查更新")
        await { compose.onAllNodesWithTextExists("发现新版本 v1.1.6", substring = true) }
    }
}

/**
 * fetchSemanticsNodes returns the matches without asserting, so no match gives false rather than
 * an error, which suits polling in await().
 */
private fun ComposeTestRule.onAllNodesWithTextExists(text: String, substring: Boolean = false) =
    onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
