package com.solvitec.tv

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageDecoder
import android.net.Uri
import android.view.View
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.espresso.Espresso
import app.audio.player.ClockedAudioTrack
import app.audio.player.PlayerController
import app.audio.player.RobolectricAudio
import app.demo.DemoTracks
import app.repository.LibraryRepository
import app.scan.ui.SettingsViewModel
import app.webdav.MusicFolder
import com.solvitec.tv.core.data.db.SourceEntity
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.subsonic.SubsonicStubServer

/** The library, its album sheet, the player's covers and the favourites page, as the shell shows them after onboarding. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-mdpi", shadows = [ClockedAudioTrack::class])
class LibraryShellTest : StartedAppTest() {
    private val repository get() = container.repositoryProvider.get() as LibraryRepository
    private val engine get() = container.playerProvider.get() as PlayerController

    private fun click(text: String) = compose.onAllNodesWithText(text).onFirst().performClick()

    /** A local source scanned from a folder of small audio files; only Wave (Album Y) holds real samples. */
    private fun scanned() {
        val folder = MusicFolder.create(temp.newFolder("music"))
        runBlocking {
            session.markOnboardingDone()
            repository.saveSource(SourceEntity("music", "音乐", "LOCAL", folder.path))
        }
        until { runBlocking { db.trackDao().countVisibleBySource("music") } == 4 }
    }

    /** Opens Album Y (no cover: its tile shows the first letter) and plays Wave from its sheet. */
    private fun playWave() {
        compose.onAllNodesWithText("A").onFirst().performClick()
        until { compose.onAllNodesWithText("Wave").fetchSemanticsNodes().isNotEmpty() }
        click("Wave")
        until { engine.playbackState.value.currentTrack?.title == "Wave" && engine.playbackState.value.isPlaying }
    }

    @Test
    fun scannedAlbumsAppearAndAnAlbumsTrackPlays() {
        scanned()
        started(shows = "Album Y") {
            compose.onAllNodesWithContentDescription("Album X").onFirst().assertExists()
            playWave()
        }
    }

    @Test
    fun aFavouriteAndAPlaylistOnTheFavouritesPage() {
        scanned()
        val wave = runBlocking { repository.tracksState.first() }.filter { it.title == "Wave" }
        runBlocking { repository.createPlaylist("晚间歌单", wave) }
        started(shows = "Album Y") {
            playWave()
            // The player's favourite button stores the track.
            compose.onAllNodesWithContentDescription("收藏").onFirst().performClick()
            until { runBlocking { repository.favoritesState.first() }.map { it.title } == listOf("Wave") }

            // Back leaves the player for the album sheet, which closes to the library and its tabs.
            Espresso.pressBack()
            until { compose.onAllNodesWithText("返回曲库").fetchSemanticsNodes().isNotEmpty() }
            click("返回曲库")
            until { compose.onAllNodesWithText("收藏").fetchSemanticsNodes().isNotEmpty() }
            click("收藏")
            until { compose.onAllNodesWithText("我的歌单（1）").fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodesWithText("Wave").onFirst().assertExists()

            // The playlist opens (plays its tracks); DpadFocusTest deletes one with the keys.
            click("晚间歌单")
            until { engine.playbackState.value.queue.map { it.id } == wave.map { it.id } }
        }
    }

    /** An album folder with one track and a plain 32×32 cover of one colour. */
    private fun album(root: File, path: String, title: String, colour: Int) = File(root, path).apply {
        mkdirs()
        RobolectricAudio.writeWav(File(this, "$title.wav"), 3000)
        File(this, "cover.png").outputStream().use { Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Whether the player's cover (described by its album) is drawn in the one colour, the letter under it hidden. */
    private fun coverShows(activity: MainActivity, album: String, colour: Int): Boolean {
        val view = activity.findViewById<View>(android.R.id.content)!!
        val screen = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        val inner = compose.onAllNodesWithContentDescription(album).fetchSemanticsNodes().single().boundsInRoot.deflate(24f)
        val pixels = IntArray(inner.width.toInt() * inner.height.toInt())
        screen.getPixels(pixels, 0, inner.width.toInt(), inner.left.toInt(), inner.top.toInt(), inner.width.toInt(), inner.height.toInt())
        return pixels.all { it == colour }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun fileAndSubsonicCoversAreDrawnAndCached() {
        val usb = temp.newFolder("usb")
        album(usb, "Nova Trio/Blue Harbor", "01 Morning Tide", Color.RED)
        val served = temp.newFolder("served")
        album(served, "Quiet Lane/Green Field", "Meadow", Color.GREEN)
        // The native graphics look up their JNI classes at the first decode of a file, once per run;
        // on one of Coil's decode threads that lookup was seen to abort the test JVM, so it is done here.
        ImageDecoder.decodeBitmap(ImageDecoder.createSource(File(usb, "Nova Trio/Blue Harbor/cover.png")))
        SubsonicStubServer(served, "aura", "pa55").use { server ->
            runBlocking {
                session.markOnboardingDone()
                repository.saveSource(SourceEntity("sub_1", "Navidrome", "SUBSONIC", server.address, username = "aura", password = "pa55"))
            }
            lateinit var activity: MainActivity
            launch(shows = "曲库").onActivity { activity = it }
            // Created with the activity, as the home screen creates it for a new user.
            val settings = ViewModelProvider(activity)[SettingsViewModel::class.java]
            app.sendBroadcast(Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(usb)).setPackage(app.packageName))
            for ((album, title, colour) in listOf(Triple("Blue Harbor", "01 Morning Tide", Color.RED), Triple("Green Field", "Meadow", Color.GREEN))) {
                until { compose.onAllNodesWithContentDescription(album).fetchSemanticsNodes().isNotEmpty() }
                compose.onAllNodesWithContentDescription(album).onFirst().performClick()
                until { compose.onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty() }
                click(title)
                until { engine.playbackState.value.currentTrack?.title == title }
                until { coverShows(activity, album, colour) }
                Espresso.pressBack()
                until { compose.onAllNodesWithText("返回曲库").fetchSemanticsNodes().isNotEmpty() }
                click("返回曲库")
            }
            // The settings screen measures the cover cache, which now holds the fetched cover.
            click("设置")
            until { settings.cacheSizeFlow.value > 0f }
        }
    }
}
