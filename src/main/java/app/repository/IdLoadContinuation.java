/*
 * Suspended state for LibraryRepository.getPlaylistTracks, holding only the flags word and the
 * resumed result.
 */
package app.repository;

public final class IdLoadContinuation extends n3.c_2 {
    public int flags;
    public final LibraryRepository owner;
    public Object result;

    public IdLoadContinuation(LibraryRepository libraryRepository, n3.c_2 continuation) {
        super(continuation);
        this.owner = libraryRepository;
    }

    @Override // n3.c_2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the re-entry as a resume rather than a new call with a null id.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.getPlaylistTracks(null, this);
    }
}
