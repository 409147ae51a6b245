/*
 * The program's start command (README): runs the real SolviTecApp and MainActivity under
 * Robolectric at TV size with native graphics, with the web remote answering on localhost, applies
 * the D-pad keys given in -Dstart.keys one at a time, saves a PNG of the screen at the start and after
 * each key, keeps the program running for -Dstart.seconds and prints where the pictures and the
 * pairing URL are. The update and telemetry backend is the stand-in in stubs/backend, reached through
 * the program's own settings. Surefire runs this class only when it is named (-Dtest=AppStart).
 */
package com.solvitec.tv

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import app.audio.player.ClockedAudioTrack
import app.audio.player.RobolectricAudio
import app.prefs.PutUpdateManifestUrlAction
import app.prefs.AuraStore
import app.telemetry.TelemetryQueue
import app.webserver.RemoteServer
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendStub

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-xhdpi", shadows = [ClockedAudioTrack::class])
class AppStart {
    private lateinit var activity: MainActivity

    @Test
    fun start() {
        val seconds = System.getProperty("start.seconds", "20").toLong()
        val keys = System.getProperty("start.keys", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }
        val out = File(System.getProperty("start.out", "target/start")).apply { deleteRecursively(); mkdirs() }
        RobolectricAudio.installPassThroughDecoders()

        val backend = BackendStub(apk = ByteArray(4096) { it.toByte() }, versionCode = 116, versionName = "1.1.6")
        backend.trustThisServer()
        backend.printBatches = true
        val app = ApplicationProvider.getApplicationContext<SolviTecApp>()
        runBlocking { AuraStore.getAuraDataStore(app).edit { PutUpdateManifestUrlAction(backend.manifestUrl).invoke(it) } }
        (SolviTecApp.container.telemetryProvider.get() as TelemetryQueue).endpoint = backend.telemetryUrl

        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val server = SolviTecApp.container.webServerProvider.get() as RemoteServer
        run(2_000)
        shot(activity.findViewById<View>(android.R.id.content)!!, File(out, "00-start.png"))
        keys.forEachIndexed { i, name ->
            val code = KeyEvent.keyCodeFromString("KEYCODE_$name")
            // As on the device, the first D-pad key leaves touch mode and puts the focus into the screen.
            if (activity.currentFocus == null) activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).requestFocusFromTouch()
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
            run(1_500)
            shot(activity.findViewById<View>(android.R.id.content)!!, File(out, "%02d-%s.png".format(i + 1, name)))
        }
        println("start: pictures in ${out.absolutePath}")
        println("start: pairing URL ${server.pairingUrlFlow.value} (on this machine: ${server.serverUrlFlow.value})")
        println("start: web remote on localhost: ${server.pairingUrlFlow.value.replace(Regex("//[^:/]+"), "//127.0.0.1")}")
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) run(200)
        backend.close()
    }

    /**
     * Lets the main looper and the program's clock run for the given time, laying out the screen after
     * each step as the device's display does when it draws it.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun run(ms: Long) {
        var left = ms
        while (left > 0) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)
            activity.composeRoot.measureAndLayoutForTest()
            Thread.sleep(50)
            left -= 50
        }
    }

    private fun shot(view: View, file: File) {
        // Only the pictures draw the window here, and a cover's crossfade starts at its first drawn
        // frame: a first draw starts it and the picture is drawn once it is over.
        view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
        run(300)
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
