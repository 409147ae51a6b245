/*
 * Suspended state for LibraryRepository.getRandomTracks, holding only the flags word and the
 * resumed result.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetRandomTracksContinuation extends ContinuationImpl {
    public int flags;
    public final LibraryRepository owner;
    public Object result;

    public GetRandomTracksContinuation(LibraryRepository libraryRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = libraryRepository;
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so the 0 passed below does not start a new request.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.getRandomTracks(0, this);
    }
}
