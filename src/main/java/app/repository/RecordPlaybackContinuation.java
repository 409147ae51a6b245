/*
 * Suspended state for LibraryRepository.recordPlayback: the track id, a repository field, the
 * flags word and the resumed result.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RecordPlaybackContinuation extends ContinuationImpl {
    public int flags;
    public LibraryRepository owner;
    public final LibraryRepository owner2;
    public Object result;
    public String trackId;

    public RecordPlaybackContinuation(LibraryRepository libraryRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner2 = libraryRepository;
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        // Re-entry always goes through owner2, the final field set at construction; the mutable
        // owner field starts null here.
        return this.owner2.recordPlayback(null, this);
    }
}
