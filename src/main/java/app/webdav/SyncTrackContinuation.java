/*
 * Holds the suspended state of LibrarySyncManager.syncTrackFromSource. Resuming stores the result,
 * sets the sign bit of label and re-enters that method, returning its value unwrapped.
 */
package app.webdav;

public final class SyncTrackContinuation extends n3.c_2 {
    public LibrarySyncManager service;

    public Object result;

    public int label;

    public final LibrarySyncManager owner;

    public SyncTrackContinuation(final LibrarySyncManager owner, final n3.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.syncTrackFromSource(null, this);
    }
}
