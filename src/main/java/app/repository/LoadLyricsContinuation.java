/*
 * Suspended state for LibraryRepository.loadLyrics: an AudioTrack, a track object, the flags word
 * and the resumed result.
 */
package app.repository;

import com.solvitec.tv.core.audio.model.AudioTrack;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadLyricsContinuation extends ContinuationImpl {
    public AudioTrack audioTrack;
    public int flags;
    public Object track;
    public final LibraryRepository owner;
    public Object result;

    public LoadLyricsContinuation(LibraryRepository libraryRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = libraryRepository;
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resume, so loadLyrics continues from these fields
        // instead of the null argument.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.loadLyrics(null, this);
    }
}
