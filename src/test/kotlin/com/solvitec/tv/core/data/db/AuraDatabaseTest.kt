/*
 * Exercises AuraDatabase's DAOs against a real Room database on Robolectric: sources, tracks with
 * search and favourites, playlists with ordered entries, and play history. The database opens the
 * named file with destructive fallback migration and is closed after each test. Each test seeds
 * rows by upsert, then reads them back through a flow's first emission or a suspend query under
 * runBlocking.
 */
package com.solvitec.tv.core.data.db

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.room.withTransaction
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The real database, built as the container's binding 8 builds it, through the shipped DAO code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the database needs no app start
class AuraDatabaseTest {
    private val db = Room.databaseBuilder(
        ApplicationProvider.getApplicationContext<Context>(), AuraDatabase::class.java, "solvitec_tv.db",
    ).fallbackToDestructiveMigration().build()

    private fun track(id: String, title: String, artist: String = "A", sourceId: String = "s1") =
        TrackEntity(id, sourceId, "LOCAL", "/m/$id.flac", "/m", "file:///m/$id.flac", title, artist, "Album", 1000L)

    @After
    fun close() = db.close()

    @Test
    fun sourcesAreSavedListedObservedNewestSyncFirstAndDeleted() = runBlocking {
        val sources = db.sourceDao()
        sources.upsert(SourceEntity("s1", "NAS", "SMB", "192.168.1.2", port = 445))
        sources.upsert(SourceEntity("s2", "U 盘", "LOCAL", "/mnt/usb"))
        // Sets the track count of 12 and the sync time of 5000 that the equality check on s1
        // expects.
        sources.updateSyncStats("s1", 12, 5000L)
        sources.setOnlineStatus("s2", false)

        // s1 lists first because it has a sync time and s2 has none.
        assertEquals(listOf("s1", "s2"), sources.observeAllSources().first().map { it.id })
        assertEquals(SourceEntity("s1", "NAS", "SMB", "192.168.1.2", 445, trackCount = 12, lastSyncedAt = 5000L),
            sources.getSourceById("s1"))
        sources.deleteById("s1")
        // Once s1 is deleted, only s2 remains, offline and with default stats.
        assertEquals(listOf(SourceEntity("s2", "U 盘", "LOCAL", "/mnt/usb", isOnline = false)), sources.getAllSources())
    }

    @Test
    fun searchFindsVisibleTracksAndFavouriteToggles() = runBlocking {
        val tracks = db.trackDao()
        tracks.upsertAll(listOf(track("t1", "Lovesong"), track("t2", "Rain", artist = "Love Band"),
            track("t3", "Other"), track("t4", "Love hidden", sourceId = "s2")))
        // Hiding source s2 keeps t4 out of search even though its title matches.
        tracks.setSourceOfflineHidden("s2", true)

        // The match ignores case and covers the artist as well as the title: t1 matches by title
        // and t2 by artist, while t3 has no match.
        assertEquals(setOf("t1", "t2"), tracks.searchTracks("love").map { it.id }.toSet())
        tracks.setFavorite("t3", true)
        assertEquals(listOf("t3"), tracks.observeFavoriteTracks().first().map { it.id })
        tracks.setFavorite("t3", false)
        assertEquals(emptyList<TrackEntity>(), tracks.observeFavoriteTracks().first())
    }

    @Test
    fun playlistKeepsItsTrackOrderAndIsRemoved() = runBlocking {
        db.trackDao().upsertAll(listOf(track("a", "First"), track("b", "Second"), track("c", "Third")))
        val playlists = db.playlistDao()
        // Clearing before inserting drops any old entries, so the positions 0 to 2 written next
        // are the only ones.
        db.withTransaction {
            playlists.upsertPlaylist(PlaylistEntity(id = "pl_1", name = "Mix", coverUri = null))
            playlists.clearPlaylist("pl_1")
            // Each position is the list index, so c is 0, a is 1 and b is 2, and reads follow
            // position rather than id.
            playlists.upsertItems(listOf("c", "a", "b").mapIndexed { i, id ->
                PlaylistTrackCrossRef(playlistId = "pl_1", trackId = id, position = i)
            })
        }

        assertEquals(listOf("Mix"), playlists.observePlaylists().first().map { it.name })
        assertEquals(listOf("c", "a", "b"), playlists.getTracksForPlaylist("pl_1").map { it.id })
        // Entries are cleared before the playlist row is deleted, and afterwards neither the list
        // nor its entries remain.
        playlists.clearPlaylist("pl_1")
        playlists.deletePlaylist("pl_1")
        assertEquals(emptyList<PlaylistEntity>(), playlists.observePlaylists().first())
        assertEquals(emptyList<TrackEntity>(), playlists.getTracksForPlaylist("pl_1"))
    }

    @Test
    fun playbackHistoryKeepsOneRowPerTrackNewestFirst() = runBlocking {
        db.trackDao().upsertAll(listOf(track("a", "First"), track("b", "Second")))
        val history = db.historyDao()
        history.upsertHistory(PlaybackHistoryEntity(trackId = "a", playedAtMillis = 1L))
        history.upsertHistory(PlaybackHistoryEntity(trackId = "b", playedAtMillis = 2L))
        // A second play of a replaces its row with time 3, so a ranks newest and each track keeps
        // one row.
        history.upsertHistory(PlaybackHistoryEntity(trackId = "a", playedAtMillis = 3L))
        // The upsert for an id with no track row does not fail, and the recent list leaves that id
        // out.
        history.upsertHistory(PlaybackHistoryEntity(trackId = "gone", playedAtMillis = 4L))

        assertEquals(listOf("a", "b"), history.observeRecentTracks(30).first().map { it.id })
        assertNull(db.trackDao().getTrackById("gone"))
    }
}
