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
import app.soundscape.isSyncing
import app.soundscape.settle
import app.repository.LibraryRepository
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
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

/** The program as it starts: SolviTecApp's container, MainActivity and the shell it shows. */
abstract class StartedAppTest {
    @get:Rule val compose = createEmptyComposeRule()
    @get:Rule val temp = TemporaryFolder()

    protected val app = ApplicationProvider.getApplicationContext<SolviTecApp>()
    protected val container get() = SolviTecApp.container
    protected val session get() = container.settingsProvider.get() as SessionManager
    protected val db get() = container.databaseProvider.get() as AuraDatabase

    // The settings store is held process-wide: each test starts from the defaults.
    @Before
    fun freshSettings() = runBlocking { AuraStore.getAuraDataStore(app).edit { it.clear() }; Unit }

    /** Runs the looper, the program's clock and the composition's frames until the condition holds. */
    protected fun until(condition: () -> Boolean) = runUntil { compose.waitForIdle(); condition() }

    private var scenario: ActivityScenario<MainActivity>? = null

    /** Launches MainActivity and waits for the shell to show the text; the activity closes after the test. */
    protected fun launch(shows: String = "播放内置试听曲"): ActivityScenario<MainActivity> {
        RobolectricAudio.installPassThroughDecoders()
        return ActivityScenario.launch(MainActivity::class.java).also {
            scenario = it
            // The root shows the shell once the stored settings are read.
            compose.waitUntil(30_000) { compose.onAllNodesWithText(shows).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    protected fun <T> started(shows: String = "播放内置试听曲", block: () -> T): T = launch(shows).let { block() }

    @After
    fun closeActivity() {
        scenario?.close()
        // Syncs of the sources the test added finish before the next test starts.
        settle(app) { (container.repositoryProvider.get() as LibraryRepository).syncManager.isSyncing }
    }
}
