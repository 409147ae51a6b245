/*
 * Builds the library repository by hand on the named on-disk Room database and the real settings,
 * with the sync manager wired to local, Subsonic, SMB and WebDAV scanners. The tests cover
 * sources, search, favourites, playlists, play history, the saved queue and the demo-track
 * fallback. Saving a source starts a background sync, so awaitSync polls through settle until the
 * manager is idle. The After hook waits the same way before closing the database, so no sync
 * writes into a closed database. Demo visibility is a setting in the shared store, which the demo
 * test turns back on in finally.
 */
package app.repository

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.room.withTransaction
import androidx.test.core.app.ApplicationProvider
import app.demo.DemoTracks
import app.prefs.AuraStore
import app.prefs.PutShowDemoTracksAction
import app.prefs.SessionManager
import androidx.datastore.preferences.core.edit
import app.soundscape.isSyncing
import app.soundscape.settle
import app.cover.cache.CoverCache
import app.webdav.LibrarySyncManager
import app.webdav.LocalScanner
import app.webdav.SmbTrackScanner
import app.webdav.SubsonicClient
import app.webdav.WebDavClient
import com.solvitec.tv.core.audio.model.PlaybackState
import com.solvitec.tv.core.data.db.AuraDatabase
import com.solvitec.tv.core.data.db.SourceEntity
import com.solvitec.tv.core.data.db.TrackEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.util.concurrent.TimeUnit

/** The repository built as the container's bindings 6 and 8 to 14 build it, on the real database and settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibraryRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Same database name as Bindings uses; on a schema mismatch Room wipes the database instead of
     * failing.
     */
    private val db = Room.databaseBuilder(context, AuraDatabase::class.java, "solvitec_tv.db")
        .fallbackToDestructiveMigration().build()
    private val session = SessionManager(context)
    /**
     * The 12-second connect and 25-second read timeouts match the client Bindings builds.
     */
    private val http = OkHttpClient.Builder().apply { connectTimeout(12L, TimeUnit.SECONDS); readTimeout(25L, TimeUnit.SECONDS) }.build()
    private val subsonic = SubsonicClient(http)
    private val sync = LibrarySyncManager(db, db.sourceDao(), db.trackDao(), LocalScanner(context, CoverCache(context)),
        subsonic, SmbTrackScanner(), WebDavClient(http))
    private val repo = LibraryRepository(db, db.sourceDao(), db.trackDao(), db.playlistDao(), db.historyDao(), session, subsonic, sync)

    /**
     * Tracks default to source s1; a test passes a saved source's id so that deleting the source
     * takes the track with it.
     */
    private fun track(id: String, title: String, sourceId: String = "s1") =
        TrackEntity(id, sourceId, "LOCAL", "/m/$id.flac", "/m", "file:///m/$id.flac", title, "Artist", "Album", 1000L)

    private suspend fun showDemoTracks(on: Boolean) {
        AuraStore.getAuraDataStore(context).edit(PutShowDemoTracksAction(on))
    }

    /** Waits for the sync that saving a source started. */
    private fun awaitSync() = settle(context) { sync.isSyncing }

    @After
    fun close() {
        awaitSync()
        db.close()
    }

    @Test
    fun savedSourceIsListedAndDeletedWithItsTracks() = runBlocking {
        val folder = File(context.filesDir, "music").apply { mkdirs() }
        // The source is saved with an empty id, and the repository is expected to assign one of
        // the form src_ plus 8 characters.
        val saved = repo.saveSource(SourceEntity("", "本地音乐", "LOCAL", folder.path))
        assertTrue(saved.id, saved.id.matches(Regex("src_.{8}")))
        // Listed as saved, once the sync that saving started has stamped it.
        awaitSync()
        val listed = repo.sources.first().single()
        // lastSyncedAt is copied over before comparing because the sync sets it after saving;
        // every other field must match as saved.
        assertEquals(saved, listed.copy(lastSyncedAt = saved.lastSyncedAt))
        assertTrue(listed.lastSyncedAt > 0)

        db.trackDao().upsertAll(listOf(track("t1", "Song", sourceId = saved.id)))
        // Deleting the source must also remove t1, which belongs to it.
        repo.deleteSourceById(saved.id)
        assertEquals(emptyList<SourceEntity>(), repo.sources.first())
        assertEquals(null, db.trackDao().getTrackById("t1"))
    }

    @Test
    fun searchFindsSavedTracksAndBlankQueryListsThem() = runBlocking {
        repo.trackDao.upsertAll(listOf(track("t1", "Lovesong"), track("t2", "Rain")))
        assertEquals(listOf("t1"), repo.searchTracks("love").map { it.id })
        // A query of only a space lists every track; order is not asserted, hence the set.
        assertEquals(setOf("t1", "t2"), repo.searchTracks(" ").map { it.id }.toSet())
    }

    @Test
    fun favouriteToggleShowsInFavourites() = runBlocking {
        repo.trackDao.upsertAll(listOf(track("t1", "A"), track("t2", "B")))
        repo.trackDao.setFavorite("t2", true)
        assertEquals(listOf("t2"), repo.favoritesState.first().map { it.id })
        repo.trackDao.setFavorite("t2", false)
        assertTrue(repo.favoritesState.first().isEmpty())
    }

    @Test
    fun playlistIsCreatedReadAndRemoved() = runBlocking {
        repo.trackDao.upsertAll(listOf(track("t1", "A"), track("t2", "B")))
        val tracks = listOf(track("t2", "B"), track("t1", "A")).map { it.toAudioTrack() }
        // The tracks are passed in the order t2, t1 and must be read back in that order.
        val playlist = repo.createPlaylist(name = "客厅歌单", tracks = tracks)

        assertEquals(listOf(playlist), repo.playlists.first())
        assertEquals(listOf("t2", "t1"), repo.getPlaylistTracks(playlist.id).map { it.id })
        // The removal runs inside a Room transaction on the repository's database.
        repo.database.withTransaction { repo.removePlaylist(playlist.id) }
        assertTrue(repo.playlists.first().isEmpty())
        assertTrue(repo.getPlaylistTracks(playlist.id).isEmpty())
    }

    @Test
    fun recordedPlaybackShowsInRecentTracks() = runBlocking {
        repo.trackDao.upsertAll(listOf(track("t1", "A"), track("t2", "B")))
        repo.recordPlayback("t2")
        assertEquals(listOf("t2"), repo.recentState.first().map { it.id })
    }

    @Test
    fun savedPlaybackStateIsRestoredAsTheCurrentQueue() = runBlocking {
        val entities = listOf(track("t1", "A"), track("t2", "B"), track("t3", "C"))
        // t2 is left out of the database, so it is missing when the queue is restored.
        repo.trackDao.upsertAll(entities.filter { it.id != "t2" })
        val queue = entities.map { it.toAudioTrack() }
        session.savePlaybackState(PlaybackState(currentTrack = queue[2], queue = queue, currentIndex = 2, positionMs = 7_000L))

        // The saved queue is t1, t2, t3 with index 2. t2 is dropped, so t3 moves from index 2 to 1
        // and the 7000 ms position is kept.
        val (tracks, start) = repo.getCurrentQueue()!!
        assertEquals(listOf("t1", "t3"), tracks.map { it.id })
        assertEquals(1 to 7_000L, start)
    }

    @Test
    fun emptyLibraryFallsBackToDemoTracksUnlessSwitchedOff() = runBlocking {
        // The setting outlives the test, so finally restores it to on for later tests.
        try {
            showDemoTracks(true)
            assertEquals(DemoTracks.tracks, repo.combinedTracks.first())
            // One album summary per demo track, in demo order, is expected while the library is
            // empty.
            assertEquals(DemoTracks.tracks.map { it.id },
                repo.observeAlbumSummaries(null).first().map { it.firstTrackId })
            assertEquals(DemoTracks.tracks[0], repo.resolveTrack(DemoTracks.tracks[0].id))

            showDemoTracks(false)
            assertTrue(repo.combinedTracks.first().isEmpty())
            repo.trackDao.upsertAll(listOf(track("t1", "A")))
            showDemoTracks(true)
            // Once the library has a real track, only that track is listed even with demo tracks
            // switched on.
            assertEquals(listOf("t1"), repo.combinedTracks.first().map { it.id })
        } finally {
            showDemoTracks(true)
        }
    }
}
