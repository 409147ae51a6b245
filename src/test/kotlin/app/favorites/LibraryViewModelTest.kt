/*
 * Tests LibraryViewModel against the app's Bindings, whose database, session and player the view
 * model and the tests share; the bindings are closed after each test. Rows go straight into the
 * database. Flows are collected in the view model's own scope into local variables, and runUntil
 * steps the main looper until those variables hold the expected values. The tests cover the keypad
 * search, the source filter over albums, and restoring a saved queue into the player.
 */
package app.favorites

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.audio.player.RobolectricAudio.runUntil
import app.soundscape.Bindings
import androidx.compose.runtime.mutableStateOf
import app.soundscape.ShellState
import com.solvitec.tv.core.audio.model.PlaybackState
import com.solvitec.tv.core.data.db.SourceEntity
import com.solvitec.tv.core.data.db.TrackEntity
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibraryViewModelTest {
    private val bindings = Bindings(ApplicationProvider.getApplicationContext())
    private val vm = LibraryViewModel(bindings.repository, bindings.player)

    @After
    fun close() = bindings.close()

    /**
     * Track rows of a LOCAL source, each 1000 ms long; only the id, title, artist, album and
     * source vary.
     */
    private fun track(id: String, title: String, artist: String, album: String = "Album", sourceId: String = "s1") =
        TrackEntity(id, sourceId, "LOCAL", "/m/$id.flac", "/m", "file:///m/$id.flac", title, artist, album, 1000L)

    @Test
    fun keypadQueryFindsTracksByTextPinyinInitialsAndWordInitials() {
        runBlocking {
            bindings.db.trackDao().upsertAll(listOf(
                track("t1", "晴天", "周杰伦"),
                track("t2", "Good Vibrations", "The Beach Boys"),
                track("t3", "Rain", "Someone"),
            ))
        }
        var results: List<String>? = null
        // Collected in viewModelScope, which runs on the main looper that runUntil steps; results
        // holds the ids of the latest list.
        vm.viewModelScope.launch { vm.searchResults.collect { list -> results = list.map { it.id } } }

        // Before any query is typed, all three tracks are listed.
        runUntil { results?.toSet() == setOf("t1", "t2", "t3") }
        // ZJL matches the pinyin initials of t1's artist and nothing else.
        vm.query.value = "ZJL"
        runUntil { results == listOf("t1") }
        // GV matches the word initials of t2's title.
        vm.query.value = "GV"
        runUntil { results == listOf("t2") }
        // rai in lower case matches the start of t3's title, so matching ignores case.
        vm.query.value = "rai"
        runUntil { results == listOf("t3") }
        // QTX matches no track, so the list must become empty rather than keep the last hits.
        vm.query.value = "QTX"
        runUntil { results == emptyList<String>() }
    }

    @Test
    fun sourceFilterShowsTheAlbumsOfTheChosenSource() {
        runBlocking {
            bindings.db.sourceDao().upsert(SourceEntity("s1", "NAS", "SMB", "nas"))
            bindings.db.sourceDao().upsert(SourceEntity("s2", "U 盘", "LOCAL", "/usb"))
            bindings.db.trackDao().upsertAll(listOf(
                track("t1", "A", "X", album = "First", sourceId = "s1"),
                track("t2", "B", "Y", album = "Second", sourceId = "s2"),
            ))
        }
        var albums: List<String>? = null
        // An otherwise idle collector keeps sources updating, so its value can be read below.
        vm.viewModelScope.launch { vm.sources.collect {} }
        vm.viewModelScope.launch { vm.albums.collect { list -> albums = list.map { it.album }.sorted() } }
        // Waits for both the unfiltered albums and the two sources before any filter is chosen.
        runUntil { albums == listOf("First", "Second") && vm.sources.value.size == 2 }

        // Filter indices are shifted by one, because 0 means all sources; s2 is therefore 1 plus
        // its position in sources.
        vm.selectSourceFilter(1 + vm.sources.value.indexOfFirst { it.id == "s2" })
        runUntil { albums == listOf("Second") }
        vm.selectSourceFilter(0)
        runUntil { albums == listOf("First", "Second") }
    }

    @Test
    fun continueListeningRestoresTheSavedQueueAndOpensThePlayer() {
        val entities = listOf(track("t1", "A", "X"), track("t2", "B", "X"), track("t3", "C", "X"))
        val tracks = entities.map { it.toAudioTrack() }
        runBlocking {
            bindings.db.trackDao().upsertAll(entities)
            // Saved at index 1 and 4000 ms, which the player's state must match after the restore.
            bindings.session.savePlaybackState(PlaybackState(tracks[1], tracks, 1, positionMs = 4_000L))
        }
        // The shell starts on MAIN_SHELL; the restore is expected to move it to NOW_PLAYING.
        val shell = mutableStateOf(ShellState.MAIN_SHELL)

        runBlocking { vm.restoreQueue(StateSetterAction(shell, 9)) }

        // Read right after restoreQueue returns, without runUntil, so the restore must already
        // have reached the player.
        val state = bindings.player.playbackState.value
        assertEquals(listOf("t1", "t2", "t3"), state.queue.map { it.id })
        assertEquals("t2", state.currentTrack?.id)
        assertEquals(4_000L, state.positionMs)
        assertEquals(ShellState.NOW_PLAYING, shell.value)
    }
}
