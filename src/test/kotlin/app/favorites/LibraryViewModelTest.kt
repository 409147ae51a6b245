package app.favorites

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.audio.player.RobolectricAudio.runUntil
import app.soundscape.Bindings
import com.solvitec.tv.core.data.db.TrackEntity
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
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

    private fun track(id: String, title: String, artist: String) =
        TrackEntity(id, "s1", "LOCAL", "/m/$id.flac", "/m", "file:///m/$id.flac", title, artist, "Album", 1000L)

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
        vm.viewModelScope.launch { vm.searchResults.collect { list -> results = list.map { it.trackId } } }

        runUntil { results?.toSet() == setOf("t1", "t2", "t3") }
        vm.query.value = "ZJL"
        runUntil { results == listOf("t1") }
        vm.query.value = "GV"
        runUntil { results == listOf("t2") }
        vm.query.value = "rai"
        runUntil { results == listOf("t3") }
        vm.query.value = "QTX"
        runUntil { results == emptyList<String>() }
    }
}
