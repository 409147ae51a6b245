package com.solvitec.tv

import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.espresso.Espresso
import app.audio.player.ClockedAudioTrack
import app.audio.player.PlayerController
import app.demo.DemoTracks
import app.repository.LibraryRepository
import app.webdav.MusicFolder
import com.solvitec.tv.core.data.db.SourceEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The library, its album sheet and the favourites page, as the shell shows them after onboarding. */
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
        runBlocking { repository.savePlaylist("晚间歌单", wave) }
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

            // The playlist opens (plays its tracks), then is deleted after its confirmation.
            click("晚间歌单")
            until { engine.playbackState.value.queue.map { it.trackId } == wave.map { it.trackId } }
            Espresso.pressBack()
            until { compose.onAllNodesWithText("删除歌单").fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodesWithText("删除歌单").onFirst().performScrollTo().performClick()
            until { compose.onAllNodesWithText("确认删除").fetchSemanticsNodes().isNotEmpty() }
            click("确认删除")
            until { runBlocking { repository.playlists.first() }.isEmpty() }
            assertTrue(compose.onAllNodesWithText("我的歌单（0）").fetchSemanticsNodes().isNotEmpty())
        }
    }
}
