/*
 * Suspended state for LibraryRepository.getTracksByAlbum: the album name, the flags word and the
 * resumed result.
 */
package app.repository;

public final class NameLoadContinuation extends n3.c_2 {
    public String name;
    public int flags;
    public final LibraryRepository owner;
    public Object result;

    public NameLoadContinuation(LibraryRepository libraryRepository, n3.c_2 continuation) {
        super(continuation);
        this.owner = libraryRepository;
    }

    @Override // n3.c_2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so the null name passed below does not restart the lookup.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.getTracksByAlbum(null, this);
    }
}
