/*
 * Holds the suspended state of SmbTrackScanner.testConnection. Resuming stores the result, sets
 * the sign bit of label and re-enters it, wrapping any value that is not the suspension marker in
 * a Result.
 */
package app.webdav;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StartContinuation extends ContinuationImpl {
    public int label;

    public Object result;
    public final SmbTrackScanner owner;

    public StartContinuation(final SmbTrackScanner owner, final ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object value = this.owner.testConnection(null, this);
        return value == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? value : ResultBoxing.box(value);
    }
}
