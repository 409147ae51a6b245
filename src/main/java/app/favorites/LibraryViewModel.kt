/*
 * The library and search screens' view model over the repository and the player. The library
 * grid shows [albums] of the source chosen in the filter, with the sync state; the album sheet
 * shows [selectedAlbum] and its [albumTracks]. The search keypad edits [query], and
 * [searchResults] follows it through filterTracks. The favourites page shows [favorites],
 * [recentTracks] and [playlists]. Loading an album's tracks and colours,
 * playing, restoring and playlist removal are the extension functions beside this file
 * (AlbumLoader, AlbumColorGenerator, PlayPlaylistJob, QueueRestorer, DeletePlaylistJob),
 * which read and write the members here.
 */
package app.favorites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audio.player.PlayerController
import app.repository.LibraryRepository
import app.ui.aura.Palette
import com.solvitec.tv.core.audio.model.AudioTrack
import com.solvitec.tv.core.data.db.AlbumSummary
import com.solvitec.tv.core.data.db.PlaylistEntity
import com.solvitec.tv.core.data.db.SourceEntity
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class LibraryViewModel(
    val repository: LibraryRepository,
    val player: PlayerController,
) : ViewModel() {
    /** The stored sources; the library's filter lists them after "all sources" (index 0). */
    val sources: StateFlow<List<SourceEntity>> = repository.sources
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // The id of the source the grid is filtered to, null for all sources.
    private val sourceFilter = MutableStateFlow<String?>(null)

    /** The albums of the chosen source (of all sources at first). */
    @OptIn(ExperimentalCoroutinesApi::class)
    val albums: StateFlow<List<AlbumSummary>> = sourceFilter
        .flatMapLatest { sourceId -> repository.observeAlbumSummaries(sourceId) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /** Index 0 shows every source, index i the i-th of [sources]. */
    fun selectSourceFilter(index: Int) {
        sourceFilter.value = sources.value.getOrNull(index - 1)?.id
    }

    /** True while a source is being synced. */
    val isSyncing: StateFlow<Boolean> = repository.syncManager.scanProgress
        .map { it.isScanning }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /** The sync line above the grid: the running scan, else the last scan's problem, else nothing. */
    val statusSummary: StateFlow<String> = repository.syncManager.scanProgress
        .map { progress ->
            when {
                progress.isScanning -> "正在扫描 ${progress.sourceName}：已发现 ${progress.scannedCount} 首"
                progress.lastError != null -> "上次扫描提示：${progress.lastError}"
                else -> ""
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "")

    /** The album open in the detail sheet, null when the sheet is closed. */
    val selectedAlbum = MutableStateFlow<AlbumSummary?>(null)

    /** The text typed on the search keypad. */
    val query = MutableStateFlow("")

    /**
     * The library's tracks filtered by [query]; a newer query cancels a filter still running.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val searchResults: StateFlow<List<AudioTrack>> = combine(repository.combinedTracks, query, ::Pair)
        .mapLatest { (tracks, text) -> filterTracks(tracks, text) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /** How many tracks the library holds (the search screen's header while nothing is typed). */
    val trackCount: StateFlow<Int> = repository.combinedTracks
        .map { it.size }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    /** The tracks of the album open in the detail sheet (loadAlbumTracks). */
    val albumTracks = MutableStateFlow<List<AudioTrack>>(emptyList())

    /** True while the sheet's album is open and its tracks have not arrived yet. */
    val isLoadingAlbumTracks: StateFlow<Boolean> = combine(selectedAlbum, albumTracks) { album, tracks ->
        album != null && tracks.none { it.album == album.album }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /** The open album's colours; the first generateAlbumColors result stays. */
    val albumColors = MutableStateFlow<Palette?>(null)

    /** The favourite tracks, the latest added first. */
    val favorites: StateFlow<List<AudioTrack>> = repository.favoritesState
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /** The tracks played last, the latest first. */
    val recentTracks: StateFlow<List<AudioTrack>> = repository.recentState
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /** The saved playlists. */
    val playlists: StateFlow<List<PlaylistEntity>> = repository.playlists
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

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
