/*
 * Holds the suspended state of LibrarySyncManager.syncTrackFromSource. Resuming stores the result,
 * sets the sign bit of label and re-enters that method, returning its value unwrapped.
 */
package app.webdav;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncTrackContinuation extends ContinuationImpl {
    public LibrarySyncManager service;

    public Object result;

    public int label;

    public final LibrarySyncManager owner;

    public SyncTrackContinuation(final LibrarySyncManager owner, final ContinuationImpl completion) {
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
