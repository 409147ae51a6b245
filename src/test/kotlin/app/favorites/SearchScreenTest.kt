package app.favorites

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.soundscape.Bindings
import app.ui.theme.AppColors
import com.solvitec.tv.core.data.db.TrackEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w960dp-h540dp-mdpi")
class SearchScreenTest {
    private val bindings = Bindings(ApplicationProvider.getApplicationContext())
    private val library = LibraryViewModel(bindings.repository, bindings.player)
    private val compose = createAndroidComposeRule<ComponentActivity>()

    // The app's manifest declares no ComponentActivity; the test host registers it before the rule launches it.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val context = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }).around(compose)

    @After
    fun close() = bindings.close()

    private fun track(id: String, title: String, artist: String) =
        TrackEntity(id, "s1", "LOCAL", "/m/$id.flac", "/m", "file:///m/$id.flac", title, artist, "Album", 180_000L)

    @Test
    fun keypadFindsATrackByPinyinInitialsAndItsRowPlaysIt() {
        runBlocking { bindings.db.trackDao().upsertAll(listOf(track("t1", "晴天", "周杰伦"), track("t2", "Rain", "Someone"))) }
        compose.setContent {
            // The search screen as the shell shows it.
            val results = library.searchResults.collectAsState().value
            SearchKeyboard.searchContent(
                library.query.collectAsState().value, results, library.trackCount.collectAsState().value, "http://127.0.0.1:8080",
                AppColors.accent, FocusRequester(),
                { c -> library.query.value += c }, { library.query.value = library.query.value.dropLast(1) }, { library.query.value = "" },
                { tracks, index -> library.player.loadTracks(tracks, index, 0L, autoPlay = true) },
            )
        }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("快捷选歌（共 2 首", substring = true).fetchSemanticsNodes().size == 1 }

        for (key in listOf("Z", "J", "L")) compose.onNodeWithText(key).performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("搜索「ZJL」· 找到 1 首").fetchSemanticsNodes().size == 1 }
        compose.onNodeWithText("晴天").performClick()

        assertEquals("t1", bindings.player.playbackState.value.currentTrack?.trackId)
    }
}
