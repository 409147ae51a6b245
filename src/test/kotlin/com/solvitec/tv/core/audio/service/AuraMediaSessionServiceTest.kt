/*
 * Checks that a media3 MediaController bound to AuraMediaSessionService sees the app's player
 * engine and drives it. It also checks that the session's bitmap loader scales a track's cover
 * file. The engine is loaded first. Then the service is built and its binder is registered with
 * Robolectric, so the controller's bind reaches this instance. runUntil runs the looper while each
 * future completes.
 */
package com.solvitec.tv.core.audio.service

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import androidx.media3.session.MediaController
import androidx.media3.session.MediaSessionService
import androidx.media3.session.SessionToken
import androidx.test.core.app.ApplicationProvider
import app.audio.player.ClockedAudioTrack
import app.audio.player.PlayerController
import app.audio.player.RobolectricAudio
import app.audio.player.RobolectricAudio.runUntil
import com.solvitec.tv.SolviTecApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ClockedAudioTrack::class])
class AuraMediaSessionServiceTest {
    @get:Rule val folder = TemporaryFolder()

    @Test
    fun controllerSeesAndDrivesTheEngineWithArtwork() {
        val app = ApplicationProvider.getApplicationContext<SolviTecApp>()
        RobolectricAudio.installPassThroughDecoders()
        val engine = SolviTecApp.container.playerProvider.get() as PlayerController
        // A 600×300 solid red PNG; the loader is expected to return 256×128, which keeps the 2:1
        // ratio.
        val cover = folder.newFile("cover.png").also { f ->
            f.outputStream().use { Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val tracks = (0..1).map {
            RobolectricAudio.track("t$it", RobolectricAudio.writeWav(folder.newFile("t$it.wav"), 3000), 3000)
                .copy(coverUri = cover.path)
        }
        // The two tracks are loaded at index 0 and position 0 without playing, so the controller
        // first sees t0.
        engine.loadTracks(tracks, 0, 0L, playWhenReady = false)

        val service = Robolectric.buildService(AuraMediaSessionService::class.java).create().get()
        val component = ComponentName(app, AuraMediaSessionService::class.java)
        // The service's own binder is registered for its component, so the controller's
        // bindService connects to this instance.
        val binder = service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(component))
        shadowOf(app).setComponentNameAndServiceForBindService(component, binder)

        val future = MediaController.Builder(app, SessionToken(app, component)).buildAsync()
        runUntil { future.isDone }
        val controller = future.get()
        assertEquals("Title t0", controller.currentMediaItem?.mediaMetadata?.title.toString())

        controller.seekToNextMediaItem()
        // The seek travels from the controller through the session to the engine, so the engine's
        // index reaching 1 shows that the controller drives it.
        runUntil { engine.playbackState.value.currentIndex == 1 }
        assertEquals(tracks[1], engine.playbackState.value.currentTrack)

        val session = service.sessions.single()
        // Artwork is loaded from the engine player's current metadata, which after the seek
        // belongs to t1.
        val artwork = session.bitmapLoader.loadBitmapFromMetadata(engine.getPlayer().mediaMetadata)!!
        runUntil { artwork.isDone }
        val bitmap = artwork.get()
        assertEquals(256, bitmap.width)
        assertEquals(128, bitmap.height)
        // A pixel's red channel above 200 shows that the cover's colour survived scaling.
        assertTrue(Color.red(bitmap.getPixel(10, 10)) > 200)
        controller.release()
        service.onDestroy()
        engine.getPlayer().release()
    }
}
