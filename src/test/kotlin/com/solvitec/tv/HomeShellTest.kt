/*
 * Drives the first-start home screen of the launched app and checks where each quick action leads.
 * Each test runs inside started, which launches MainActivity and waits for the shell. Labels then
 * appear only after the app's flows emit, so the checks poll with shown instead of asserting once.
 */
package com.solvitec.tv

import android.Manifest
import android.os.Environment
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.audio.player.ClockedAudioTrack
import app.webdav.MusicFolder
import app.webserver.RemoteServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The home screen as the first start shows it, and where its quick actions lead. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-mdpi", shadows = [ClockedAudioTrack::class])
class HomeShellTest : StartedAppTest() {
    /**
     * Waits through until, which runs the looper, the program's clock and the composition frames,
     * until at least one node carries exactly this text.
     */
    private fun shown(text: String) = until { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun showsThePairingCodeAndTheLanAddress() {
        started {
            val server = container.webServerProvider.get() as RemoteServer
            // The expected label is built from the server's current URL flow value, so the test
            // follows whatever address the server reports instead of a fixed one.
            shown("局域网地址: ${server.serverUrlFlow.value}")
            compose.onNodeWithText("局域网 Wi-Fi: ${server.ipAddressFlow.value}").assertExists()
            // The QR code has taken the place of the waiting box.
            compose.onNodeWithText("启动配对服务...").assertDoesNotExist()
        }
    }

    @Test
    fun scanLocalAndUsbWithThePermissionAddsTheLocalSourceAndOpensTheLibrary() {
        // The permission is granted and the shared Music directory is filled before launch, so the
        // scan can read the four tracks that the count check waits for.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        MusicFolder.create(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC))
        started {
            compose.onNodeWithText("扫描本地与 U 盘").performClick()
            until { runBlocking { db.trackDao().countVisibleBySource("local_music_default") } == 4 }
            val source = runBlocking { db.sourceDao().getSourceById("local_music_default") }!!
            assertEquals(listOf("本机与外接 U 盘", "LOCAL", "AUTO_LOCAL_AND_USB"), listOf(source.name, source.type, source.host))
            shown("Album Y")
        }
    }

    @Test
    fun addByHandOpensTheSourcesSettingsAndItsForm() {
        started {
            compose.onNodeWithText("电视端手动添加音源").performClick()
            shown("已接入音源 (0)")
            compose.onNodeWithText("手动添加音源", substring = true).performClick()
            shown("校验并保存扫描")
        }
    }
}
