/*
 * The library and search screens' view model over the repository and the player. The search
 * keypad edits [query], and [searchResults] follows it through filterTracks. The album sheet's
 * tracks and colours, playing, restoring and playlist removal are the extension functions beside
 * this file (AlbumLoader, AlbumColorGenerator, SearchResultsLoader, QueueRestorer,
 * KeyedCacheDeleter), which read and write the members here.
 */
package app.favorites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audio.player.PlayerController
import app.repository.LibraryRepository
import app.ui.aura.Palette
import com.solvitec.tv.core.audio.model.AudioTrack
import com.solvitec.tv.core.data.db.SourceEntity
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class LibraryViewModel(
    val repository: LibraryRepository,
    val player: PlayerController,
) : ViewModel() {
    /** The text typed on the search keypad. */
    val query = MutableStateFlow("")

    /**
     * The library's tracks filtered by [query]; a newer query cancels a filter still running.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val searchResults: StateFlow<List<AudioTrack>> = combine(repository.combinedTracks, query, ::Pair)
        .mapLatest { (tracks, text) -> filterTracks(tracks, text) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /** The tracks of the album open in the detail sheet (loadAlbumTracks). */
    val albumTracks = MutableStateFlow<List<AudioTrack>>(emptyList())

    /** The open album's colours; the first generateAlbumColors result stays. */
    val albumColors = MutableStateFlow<Palette?>(null)

    /** Syncs every stored source again. */
    fun refresh() {
        viewModelScope.launch {
            repository.sourceDao.getAllSources().forEach { repository.syncManager.enqueueSourceSync(it) }
        }
    }

    /** Adds (or keeps) the local and USB source, which syncs it, then runs [onScanned]. */
    fun scanMusic(onScanned: () -> Unit) {
        viewModelScope.launch {
            repository.saveSource(SourceEntity("local_music_default", "本机与外接 U 盘", "LOCAL", "AUTO_LOCAL_AND_USB"))
            onScanned()
        }
    }
}
