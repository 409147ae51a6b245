/*
 * Suspended state for LibraryRepository.saveSource: the source entity, a repository reference, the
 * flags word and the last resumed result.
 */
package app.repository;

import com.solvitec.tv.core.data.db.SourceEntity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveSourceContinuation extends ContinuationImpl {
    public SourceEntity source;
    public int flags;
    public final LibraryRepository owner;
    public Object result;
    public LibraryRepository repository;

    public SaveSourceContinuation(LibraryRepository libraryRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = libraryRepository;
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the re-entry as a resume from these fields rather than a
        // fresh call with the null source.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.saveSource(null, this);
    }
}
