/*
 * Checks that SessionManager reads back from its single settings flow what its setters, the
 * store's Put actions and its playback, install-id and pairing writers stored. The settings store
 * is shared across the process, so each test asserts only the keys it wrote itself.
 */
package app.prefs

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.solvitec.tv.core.audio.model.AudioTrack
import com.solvitec.tv.core.audio.model.PlaybackState
import com.solvitec.tv.core.audio.model.SourceType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val session = SessionManager(context)

    /**
     * A minimal track whose title is its id and whose paths are built from the id; only the ids
     * matter to these tests.
     */
    private fun track(id: String) =
        AudioTrack(id, "src", SourceType.entries.first(), "/m/$id.flac", "file:///m/$id.flac", id, "artist", "album", 1000L)

    @Test
    fun settingsWrittenThroughSettersAndPutActionsAreReadBack() = runBlocking {
        session.setBeatGlow(false)
        // 90 is written but 60 is expected back, so the stored timeout is held to 60 here.
        session.setImmersiveTimeout(90)
        session.setPauseOnUnplug(false)
        // The Put…Action writers, applied with the store's edit, reach the same file as the setters.
        AuraStore.getAuraDataStore(context).edit(PutPerformanceModeAction(true))
        AuraStore.getAuraDataStore(context).edit(PutTelemetryEnabledAction(false))
        // The URL is written with surrounding spaces and is expected back trimmed.
        AuraStore.getAuraDataStore(context).edit { prefs -> PutUpdateManifestUrlAction("  http://updates.test/latest.json ").invoke(prefs) }

        val settings = session.settings.first()
        assertFalse(settings.beatGlowEnabled)
        assertEquals(60, settings.immersiveTimeoutSec)
        assertFalse(settings.pauseOnUnplug)
        assertTrue(settings.performanceMode)
        assertFalse(settings.telemetryEnabled)
        assertEquals("http://updates.test/latest.json", settings.customUpdateManifestUrl)
    }

    @Test
    fun savedPlaybackStateIsReadBackWithItsQueueWindow() = runBlocking {
        // A queue of 250 tracks with t220 current, to exceed the saved window.
        val queue = (0 until 250).map { track("t$it") }
        session.savePlaybackState(PlaybackState(currentTrack = queue[220], queue = queue, currentIndex = 220, positionMs = 42_000L))

        val settings = session.settings.first()
        assertEquals("t220", settings.lastTrackId)
        assertEquals(42_000L, settings.lastPositionMs)
        // The expected saved ids are t50 to t249: 200 ids ending at the queue's end, with the
        // first 50 dropped.
        assertEquals((50 until 250).map { "t$it" }, settings.lastQueueTrackIds)
    }

    @Test
    fun installIdIsCreatedOnceAndKept() = runBlocking {
        val first = session.ensureInstallId()
        assertTrue(first.isNotBlank())
        // A second manager on the same context returns the same id, so the id is persisted rather
        // than regenerated per instance.
        assertEquals(first, SessionManager(context).ensureInstallId())
        assertEquals(first, session.settings.first().installId)
    }

    @Test
    fun pairingCodeIsTwelveUnambiguousCharactersAndIsStored() = runBlocking {
        val code = session.generatePairingCode()
        // The alphabet leaves out I, O, l, o, 0 and 1; the code must be exactly 12 of the
        // remaining characters.
        assertTrue(code, Regex("[A-HJ-NP-Z2-9a-km-np-z]{12}").matches(code))
        // ensurePairingToken returns the code just generated, which shows that generating it also
        // stored it.
        assertEquals(code, session.ensurePairingToken())
    }
}
