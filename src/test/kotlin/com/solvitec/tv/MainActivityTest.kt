/*
 * Starts the whole app through MainActivity and checks what follows from launch. It covers the
 * remote web server answering on its pairing URL, the update check finding a build from a stub
 * backend, and the launch logged to telemetry. It also follows the demo action through the shell,
 * USB mount and eject broadcasts adding and then hiding a source, and the migration's choice of
 * performance mode. State needed at start is written to the settings store or the filesystem
 * before started is called. The performance-mode test calls AppMigrationManager.migrate directly,
 * without an activity.
 */
package com.solvitec.tv

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.audio.player.ClockedAudioTrack
import app.audio.player.PlayerController
import app.audio.player.RobolectricAudio
import app.audio.player.RobolectricAudio.runUntil
import app.demo.DemoTracks
import app.prefs.PutPerformanceModeAction
import app.prefs.PutUpdateManifestUrlAction
import app.prefs.SessionManager
import app.soundscape.settle
import app.prefs.AuraStore
import app.update.UpdateState
import app.update.UpdateInstaller
import app.webdav.MusicFolder
import app.webserver.RemoteServer
import com.solvitec.tv.core.data.db.AuraDatabase
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-mdpi", shadows = [ClockedAudioTrack::class])
class MainActivityTest : StartedAppTest() {
    @Test
    fun startServesTheRemoteLogsTheLaunchAndFindsTheUpdate() {
        // The stub serves a 4096-byte package advertised as version 116 and 1.1.6, and the test
        // expects the installer to report it as Available.
        BackendStub(apk = ByteArray(4096) { it.toByte() }, versionCode = 116, versionName = "1.1.6").use { backend ->
            backend.trustThisServer()
            runBlocking {
                // The manifest URL is stored before launch so that the update check made at start
                // reads the stub's address.
                AuraStore.getAuraDataStore(app).edit { PutUpdateManifestUrlAction(backend.manifestUrl).invoke(it) }
                // Launches are logged once onboarding is done; the shell then opens on the library.
                session.markOnboardingDone()
            }
            started(shows = "曲库") {
                val server = container.webServerProvider.get() as RemoteServer
                // The pairing URL is polled until it carries a token, and only then are requests
                // made.
                until { server.pairingUrlFlow.value.contains("token=") }
                val local = server.pairingUrlFlow.value.replace(Regex("//[^:/]+"), "//127.0.0.1")
                val http = OkHttpClient()
                val page = http.newCall(Request.Builder().url(local).build()).execute().use { it.body!!.string() }
                assertTrue(page.contains("<html", ignoreCase = true))
                // Replacing "/?" keeps the query string, so /?token=x becomes /api/ping?token=x.
                val ping = http.newCall(Request.Builder().url(local.replace("/?", "/api/ping?")).build()).execute()
                assertEquals(200, ping.use { it.code })

                val updates = container.updateProvider.get() as UpdateInstaller
                until { updates.stateHolder.value is UpdateState.Available }
                // The launch event goes to a queue file in filesDir, and the wait passes once that
                // file exists and contains app_launch.
                until { File(app.filesDir, "telemetry_queue.jsonl").let { it.exists() && it.readText().contains("app_launch") } }
            }
        }
    }

    @Test
    fun homeActionsMoveThroughTheShell() {
        started {
            // Clicking the demo action must start playback with exactly DemoTracks.tracks as the
            // queue.
            compose.onNodeWithText("播放内置试听曲").performClick()
            val engine = container.playerProvider.get() as PlayerController
            until { engine.playbackState.value.isPlaying }
            assertEquals(DemoTracks.tracks, engine.playbackState.value.queue)
            // The player took the screen and leaving the home screen completed onboarding.
            until { runBlocking { session.settings.first().hasCompletedOnboarding } }
            compose.onNodeWithText("播放内置试听曲").assertDoesNotExist()
        }
    }

    @Test
    fun usbMountAddsAndScansTheVolumeAndEjectHidesIt() {
        val volume = MusicFolder.create(temp.newFolder("usb"))
        // The source id is built from the mount path's String.hashCode, so the test computes the
        // same id to look up the source's tracks and its row.
        val id = "usb_" + volume.absolutePath.hashCode()
        started {
            app.sendBroadcast(Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(volume)).setPackage(app.packageName))
            // Four visible tracks for the volume means the scan of the MusicFolder files has
            // finished.
            until { runBlocking { db.trackDao().countVisibleBySource(id) } == 4 }
            assertEquals("LOCAL", runBlocking { db.sourceDao().getSourceById(id) }!!.type)

            app.sendBroadcast(Intent(Intent.ACTION_MEDIA_EJECT, Uri.fromFile(volume)).setPackage(app.packageName))
            // After eject the visible count falls to zero, while the source row remains and is
            // marked offline rather than deleted.
            until { runBlocking { db.trackDao().countVisibleBySource(id) } == 0 }
            assertFalse(runBlocking { db.sourceDao().getSourceById(id) }!!.isOnline)
        }
    }

    @Test
    fun performanceModeGoesOnOnlyForAWeakDeviceBeforeOnboarding() = runBlocking {
        // Robolectric's device reports no memory.
        AppMigrationManager.migrate(app, session)
        // With no memory reported, migration before onboarding turns performance mode on.
        assertTrue(session.settings.first().performanceMode)

        val activityManager = shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        AuraStore.getAuraDataStore(app).edit(PutPerformanceModeAction(false))
        // 4L shl 30 is 4 GiB; with that much memory, migration leaves the mode off after it has
        // been cleared to false.
        activityManager.setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 4L shl 30 })
        AppMigrationManager.migrate(app, session)
        assertFalse(session.settings.first().performanceMode)

        // Even with the low-RAM flag set, migration after onboarding leaves the mode off.
        activityManager.setIsLowRamDevice(true)
        session.markOnboardingDone()
        AppMigrationManager.migrate(app, session)
        assertFalse(session.settings.first().performanceMode)
    }
}
