/*
 * Runs the telemetry queue against a local backend stub. Logged events are appended as non-blank
 * lines to telemetry_queue.jsonl in the app's files directory. triggerUpload is expected to send
 * them all in one batch and empty the file. setUp marks onboarding done and enables telemetry
 * before it builds the queue, then points the queue's endpoint at the stub. Logging is
 * asynchronous, so awaitQueued polls the file for up to five seconds.
 */
package app.telemetry

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.prefs.PutTelemetryEnabledAction
import app.prefs.SessionManager
import app.prefs.AuraStore
import com.solvitec.tv.core.data.telemetry.TelemetryBatchPayload
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendStub
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TelemetryQueueTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val queueFile get() = File(app.filesDir, "telemetry_queue.jsonl")
    private lateinit var backend: BackendStub
    private lateinit var settings: SessionManager
    private lateinit var queue: TelemetryQueue

    @Before
    fun setUp() {
        backend = BackendStub(apk = ByteArray(1), versionCode = 1, versionName = "1")
        backend.trustThisServer()
        // As ServiceProvider bindings 1 and 2 build them, with the values SolviTecApp sets.
        settings = SessionManager(app)
        runBlocking {
            settings.markOnboardingDone()
            AuraStore.getAuraDataStore(app).edit(PutTelemetryEnabledAction(true))
        }
        queue = TelemetryQueue(app, settings).apply {
            versionCode = 115
            versionName = "1.1.5-4k"
            endpoint = backend.telemetryUrl
        }
    }

    @After
    fun tearDown() = backend.close()

    private fun awaitQueued(count: Int) {
        val deadline = System.currentTimeMillis() + 5_000
        // Polls every 10 ms; if the deadline passes, the assert below reports the count actually
        // reached.
        while (queuedLines() < count && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals(count, queuedLines())
    }

    /**
     * A missing file counts as zero, and blank lines are ignored.
     */
    private fun queuedLines() = if (queueFile.exists()) queueFile.readLines().count { it.isNotBlank() } else 0

    @Test
    fun eventsAreQueuedAndUploadedInOneBatch() {
        // The authToken entry is expected to be stripped from the uploaded props, while screen is
        // kept.
        queue.logEvent("app_launch", mapOf("screen" to "1920x1080", "authToken" to "abc"))
        awaitQueued(1)
        queue.logEvent("update_check", mapOf("result" to "up_to_date"))
        awaitQueued(2)

        runBlocking { queue.triggerUpload() }

        // Both events must arrive in a single batch, in logging order.
        assertEquals(1, backend.batches.size)
        val batch = Json.decodeFromString<TelemetryBatchPayload>(backend.batches.single())
        assertEquals(listOf("app_launch", "update_check"), batch.events.map { it.event })
        assertEquals(mapOf("screen" to "1920x1080"), batch.events[0].props)
        assertEquals(115, batch.events[0].versionCode)
        assertEquals("1.1.5-4k", batch.events[0].versionName)
        // The queue file is emptied after the upload.
        assertEquals(0, queuedLines())
    }

    @Test
    fun switchingTelemetryOffEmptiesTheQueue() {
        queue.logEvent("app_launch", emptyMap())
        awaitQueued(1)

        // Disabling telemetry deletes the queued line without uploading it and persists the
        // setting.
        runBlocking { queue.updateEnabledState(false) }

        assertEquals(0, queuedLines())
        assertFalse(runBlocking { settings.settings.first() }.telemetryEnabled)
        assertTrue(backend.batches.isEmpty())
    }
}
