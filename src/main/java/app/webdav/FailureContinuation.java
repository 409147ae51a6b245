/*
 * Holds the frame of LibrarySyncManager.syncSource between suspensions: the service, the
 * SourceEntity, a caught Exception and an attempt count. Resuming stores the result, sets the sign
 * bit of label and re-enters syncSource with a null first argument.
 */
package app.webdav;

import com.solvitec.tv.core.data.db.SourceEntity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FailureContinuation extends ContinuationImpl {
    public LibrarySyncManager service;

    public SourceEntity entity;

    public Exception exception;

    public int attempt;

    public Object result;

    public int label;

    public final LibrarySyncManager owner;

    public FailureContinuation(final LibrarySyncManager owner, final ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.syncSource(null, this);
    }
}
