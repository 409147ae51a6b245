/*
 * Replaces albumTracks with the repository's tracks for the album's name.
 */
package app.favorites

import com.solvitec.tv.core.data.db.AlbumSummary

suspend fun LibraryViewModel.loadAlbumTracks(album: AlbumSummary) {
    albumTracks.value = repository.getTracksByAlbum(album.album)
}
