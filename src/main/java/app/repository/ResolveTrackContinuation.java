/*
 * Suspended state for LibraryRepository.resolveTrack: playlist and tracks objects, the flags word
 * and the resumed result.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolveTrackContinuation extends ContinuationImpl {
    public int flags;
    public final LibraryRepository owner;
    public Object playlist;
    public Object result;
    public Object tracks;

    public ResolveTrackContinuation(LibraryRepository libraryRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = libraryRepository;
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the re-entry as a resume from these fields rather than a call with a
        // null argument.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.resolveTrack(null, this);
    }
}
