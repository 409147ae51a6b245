/*
 * Suspended state for LibraryRepository.saveSource: the source entity, a repository reference, the
 * flags word and the last resumed result.
 */
package app.repository;

import com.solvitec.tv.core.data.db.SourceEntity;

public final class SourceLoadContinuation extends n3.c_2 {
    public SourceEntity source;
    public int flags;
    public final LibraryRepository owner;
    public Object result;
    public LibraryRepository repository;

    public SourceLoadContinuation(LibraryRepository libraryRepository, n3.c_2 continuation) {
        super(continuation);
        this.owner = libraryRepository;
    }

    @Override // n3.c_2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the re-entry as a resume from these fields rather than a
        // fresh call with the null source.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.saveSource(null, this);
    }
}
