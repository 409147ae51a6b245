/*
 * Suspended state for LibraryRepository.createPlaylist: the PlaylistEntity, the flags word and the
 * resumed result.
 */
package app.repository;

import com.solvitec.tv.core.data.db.PlaylistEntity;

public final class PlaylistEntityContinuation extends n3.c_2 {
    public int flags;
    public final LibraryRepository owner;
    public PlaylistEntity playlist;
    public Object result;

    public PlaylistEntityContinuation(LibraryRepository libraryRepository, n3.c_2 continuation) {
        super(continuation);
        this.owner = libraryRepository;
    }

    @Override // n3.c_2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so createPlaylist continues from the saved playlist instead
        // of the two null arguments.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.createPlaylist(null, null, this);
    }
}
