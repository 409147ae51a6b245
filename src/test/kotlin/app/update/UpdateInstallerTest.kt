/*
 * Tests UpdateInstaller against a local backend that serves a manifest and an APK. The cases are
 * finding a newer version, downloading it with progress, verifying it and opening the package
 * installer, refusing a download whose hash does not match, and reporting up to date. setUp builds
 * the installer over SessionManager and TelemetryQueue with installed version 115, one below the
 * backend's 116. Every installer call goes through withMainLooper, which keeps the Robolectric
 * main looper turning while the suspend work runs on an IO thread.
 */
package app.update

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.prefs.PutUpdateManifestUrlAction
import app.prefs.SessionManager
import app.prefs.AuraStore
import app.telemetry.TelemetryQueue
import app.update.UpdateState.Available
import app.update.UpdateState.Downloading
import app.update.UpdateState.Error
import app.update.UpdateState.ReadyToInstall
import app.update.UpdateState.UpToDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendStub
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdateInstallerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * 300000 bytes in a varying pattern, so the byte comparison catches reordering or truncation
     * and the download passes through several progress values.
     */
    private val apkBytes = ByteArray(300_000) { (it * 31 % 253).toByte() }
    private lateinit var backend: BackendStub
    private lateinit var installer: UpdateInstaller

    @Before
    fun setUp() {
        backend = BackendStub(apk = apkBytes, versionCode = 116, versionName = "1.1.6")
        backend.trustThisServer()
        // As ServiceProvider bindings 1-3 build them, with the values SolviTecApp sets.
        val settings = SessionManager(app)
        installer = UpdateInstaller(app, settings, TelemetryQueue(app, settings)).apply {
            // 115 against the backend's 116 makes the first test find an update; the last test
            // lowers the backend to 115.
            currentVersionCode = 115
            currentVersionName = "1.1.5-4k"
        }
        // Writes the stored custom manifest URL entry before each test, so every test starts from
        // the same stored value.
        setCustomUrl("")
    }

    @After
    fun tearDown() = backend.close()

    private fun setCustomUrl(url: String) = runBlocking {
        AuraStore.getAuraDataStore(app).edit(PutUpdateManifestUrlAction(url))
    }

    /** Runs [block] off the main thread while the main looper runs what it posts (the installer). */
    private fun <T> withMainLooper(block: suspend () -> T): T {
        // The block runs on an IO thread because the test thread is the main looper's thread and
        // must stay free to run what the installer posts.
        val job = CoroutineScope(Dispatchers.IO).async { block() }
        while (!job.isCompleted) {
            // idle() runs every task queued on the main looper, and the 5 ms sleep keeps the loop
            // from spinning.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // The job has already finished here, so await returns at once and rethrows any exception
        // from the block.
        return runBlocking { job.await() }
    }

    @Test
    fun newerVersionIsDownloadedWithProgressVerifiedAndHandedToTheInstaller() {
        // Only the backend's manifest URL is listed, so the check can only reach it.
        installer.endpoints = listOf(backend.manifestUrl)
        val found = withMainLooper { installer.checkForUpdate(silent = false) }
        assertTrue(found is Available)
        val manifest = (found as Available).manifest
        assertEquals(116, manifest.versionCode)

        val seen = CopyOnWriteArrayList<UpdateState>()
        // Unconfined collection appends each value as it is emitted; StateFlow can conflate fast
        // updates, so only order and range are asserted, not every step.
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { installer.stateFlow.collect { seen += it } }
        withMainLooper { installer.downloadApk(manifest) }
        collector.cancel()

        val progress = seen.filterIsInstance<Downloading>().map { it.progress }
        assertEquals(0, progress.first())
        // At least one value must lie strictly between 0 and 100, and none may exceed 99 while
        // still Downloading.
        assertTrue("progress $progress", progress.any { it in 1..99 } && progress.all { it <= 99 })
        assertEquals(progress.sorted(), progress)
        val ready = installer.stateFlow.value as ReadyToInstall
        assertArrayEquals(apkBytes, ready.apkFile.readBytes())

        // The ready APK is handed over as an ACTION_VIEW intent with the package-archive type, a
        // FileProvider content URI named after version 116, and a read grant.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/vnd.android.package-archive", intent.type)
        assertEquals("com.solvitec.tv.fileprovider", intent.data!!.authority)
        assertTrue(intent.data!!.path!!.endsWith("lunaglass-116.apk"))
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun downloadWithWrongHashIsRefused() {
        // Announces a hash other than the served APK's, so the check after download must fail.
        backend.announcedSha256 = "0".repeat(64)
        installer.endpoints = listOf(backend.manifestUrl)
        val found = withMainLooper { installer.checkForUpdate(silent = false) } as Available
        withMainLooper { installer.downloadApk(found.manifest) }

        val state = installer.stateFlow.value
        assertTrue("$state", state is Error && state.message.contains("SHA-256"))
        // A rejected download leaves no file in the cache's updates folder and starts no activity.
        assertFalse(java.io.File(app.cacheDir, "updates/lunaglass-116.apk").exists())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun equalVersionFromTheCustomUrlIsUpToDate() {
        // Same version code as the installed one, served through the stored custom URL instead of
        // endpoints.
        backend.versionCode = 115
        setCustomUrl(backend.manifestUrl)
        val state = withMainLooper { installer.checkForUpdate(silent = false) }
        // UpToDate carries the installed version name.
        assertEquals(UpToDate("1.1.5-4k"), state)
    }
}
