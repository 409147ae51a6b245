package app.scan.ui

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.os.Environment
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.audio.player.ClockedAudioTrack
import app.audio.player.RobolectricAudio.runUntil
import app.demo.DemoTracks
import app.soundscape.Bindings
import app.telemetry.TelemetryQueue
import app.update.UpdateInstaller
import app.webdav.MusicFolder
import app.webserver.RemoteServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The home screen with the real view model, built as the container's binding 2 builds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w960dp-h540dp-mdpi", shadows = [ClockedAudioTrack::class])
class HomeScreenTest {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    // The app's manifest declares no ComponentActivity; the test host registers it before the rule launches it.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val context = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }).around(compose)

    private val bindings = Bindings(ApplicationProvider.getApplicationContext())
    private val server = RemoteServer(bindings.context, bindings.player, bindings.repository, bindings.session)
    private val telemetry = TelemetryQueue(bindings.context, bindings.session)
    private val viewModel = SettingsViewModel(bindings.repository, bindings.player, bindings.session, bindings.coverCache,
        server, UpdateInstaller(bindings.context, bindings.session, telemetry), telemetry)
    private val handedOver = mutableListOf<String>()

    private fun showHome() = compose.setContent {
        HomeScreen({ handedOver += "library" }, { handedOver += "player" }, { handedOver += "settings" }, viewModel)
    }

    @After
    fun close() {
        server.stop()
        bindings.close()
    }

    @Test
    fun showsThePairingCodeAndTheLanAddress() {
        runBlocking {
            server.start()
            withTimeout(10_000) { server.status.first { it } }
        }
        showHome()

        compose.onNodeWithText("局域网地址: ${server.serverUrlFlow.value}").assertExists()
        compose.onNodeWithText("局域网 Wi-Fi: ${server.ipAddressFlow.value}").assertExists()
        // The QR code has taken the place of the waiting box.
        compose.onNodeWithText("启动配对服务...").assertDoesNotExist()
    }

    @Test
    fun scanLocalAndUsbWithThePermissionAddsTheLocalSourceAndItsTracks() {
        shadowOf(bindings.context as Application).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        MusicFolder.create(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC))
        showHome()

        compose.onNodeWithText("扫描本地与 U 盘").performClick()

        runUntil { handedOver == listOf("library") }
        runUntil { runBlocking { bindings.db.trackDao().countVisibleBySource("local_music_default") } == 4 }
        val source = runBlocking { bindings.db.sourceDao().getSourceById("local_music_default") }!!
        assertEquals(listOf("本机与外接 U 盘", "LOCAL", "AUTO_LOCAL_AND_USB"), listOf(source.name, source.type, source.host))
    }

    @Test
    fun quickActionsPlayTheDemoTracksAndOpenTheManualForm() {
        showHome()

        compose.onNodeWithText("播放内置试听曲").performClick()
        runUntil { bindings.player.playbackState.value.isPlaying }
        assertEquals(DemoTracks.tracks, bindings.player.playbackState.value.queue)
        assertEquals(DemoTracks.tracks[0], bindings.player.playbackState.value.currentTrack)

        compose.onNodeWithText("电视端手动添加音源").performClick()
        runUntil { handedOver.size == 2 }
        assertEquals(listOf("player", "settings"), handedOver)
    }
}
