/*
 * Suspended state for LibraryRepository.searchTracks: a source object, the flags word and the
 * resumed result.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SearchTracksContinuation extends ContinuationImpl {
    public int flags;
    public final LibraryRepository owner;
    public Object result;
    public Object source;

    public SearchTracksContinuation(LibraryRepository libraryRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = libraryRepository;
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the re-entry as a resume rather than a new search with a null query.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.searchTracks(null, this);
    }
}
