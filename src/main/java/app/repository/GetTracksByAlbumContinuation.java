/*
 * Suspended state for LibraryRepository.getTracksByAlbum: the album name, the flags word and the
 * resumed result.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetTracksByAlbumContinuation extends ContinuationImpl {
    public String name;
    public int flags;
    public final LibraryRepository owner;
    public Object result;

    public GetTracksByAlbumContinuation(LibraryRepository libraryRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = libraryRepository;
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so the null name passed below does not restart the lookup.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.getTracksByAlbum(null, this);
    }
}
