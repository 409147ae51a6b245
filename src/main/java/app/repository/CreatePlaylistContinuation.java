/*
 * Suspended state for LibraryRepository.createPlaylist: the PlaylistEntity, the flags word and the
 * resumed result.
 */
package app.repository;

import com.solvitec.tv.core.data.db.PlaylistEntity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CreatePlaylistContinuation extends ContinuationImpl {
    public int flags;
    public final LibraryRepository owner;
    public PlaylistEntity playlist;
    public Object result;

    public CreatePlaylistContinuation(LibraryRepository libraryRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = libraryRepository;
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so createPlaylist continues from the saved playlist instead
        // of the two null arguments.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.createPlaylist(null, null, this);
    }
}
