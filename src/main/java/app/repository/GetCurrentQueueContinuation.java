/*
 * Suspended state for LibraryRepository.getCurrentQueue: an album object, the flags word and the
 * resumed result.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetCurrentQueueContinuation extends ContinuationImpl {
    public Object album;
    public int flags;
    public final LibraryRepository owner;
    public Object result;

    public GetCurrentQueueContinuation(LibraryRepository libraryRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = libraryRepository;
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the re-entry into getCurrentQueue as a resume of the saved state.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.getCurrentQueue(this);
    }
}
