/*
 * Runs the started app on a 960×540 dp screen, opens the search tab, types on the on-screen keypad
 * and plays the track it finds. The rows are written and onboarding is marked done before launch,
 * so the shell opens directly. Every step waits through until on the semantics tree, and the last
 * steps check the player controller and that the 曲库 label has gone.
 */
package app.favorites

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.audio.player.PlayerController
import com.solvitec.tv.StartedAppTest
import com.solvitec.tv.core.data.db.TrackEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The search screen as the shell's search tab shows it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-mdpi")
class SearchScreenTest : StartedAppTest() {
    private fun track(id: String, title: String, artist: String) =
        TrackEntity(id, "s1", "LOCAL", "/m/$id.flac", "/m", "file:///m/$id.flac", title, artist, "Album", 180_000L)

    @Test
    fun keypadFindsATrackByPinyinInitialsAndItsRowPlaysIt() {
        runBlocking {
            db.trackDao().upsertAll(listOf(track("t1", "晴天", "周杰伦"), track("t2", "Rain", "Someone")))
            session.markOnboardingDone()
        }
        launch(shows = "搜索")
        compose.onNodeWithText("搜索").performClick()
        // Before any key is pressed, the keypad header counts both tracks.
        until { compose.onAllNodesWithText("快捷选歌（共 2 首", substring = true).fetchSemanticsNodes().size == 1 }

        // Z, J and L are the pinyin initials of t1's artist, so only t1 is found.
        for (key in listOf("Z", "J", "L")) compose.onNodeWithText(key).performClick()
        until { compose.onAllNodesWithText("搜索「ZJL」· 找到 1 首").fetchSemanticsNodes().size == 1 }
        compose.onNodeWithText("晴天").performClick()

        // The player is reached through the app container's provider and cast to PlayerController.
        until { (container.playerProvider.get() as PlayerController).playbackState.value.currentTrack?.id == "t1" }
        // The shell has handed over to the player.
        until { compose.onAllNodesWithText("曲库").fetchSemanticsNodes().isEmpty() }
    }
}
