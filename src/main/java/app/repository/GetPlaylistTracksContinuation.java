/*
 * Suspended state for LibraryRepository.getPlaylistTracks, holding only the flags word and the
 * resumed result.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetPlaylistTracksContinuation extends ContinuationImpl {
    public int flags;
    public final LibraryRepository owner;
    public Object result;

    public GetPlaylistTracksContinuation(LibraryRepository libraryRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = libraryRepository;
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the re-entry as a resume rather than a new call with a null id.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.getPlaylistTracks(null, this);
    }
}
