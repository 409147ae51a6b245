/*
 * Holds the suspended state of LibrarySyncManager.checkSourceAvailability. Resuming stores the
 * result, sets the sign bit of label and re-enters it; a value that is not the suspension marker
 * comes back wrapped in a Result.
 */
package app.webdav;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    public int label;

    public Object result;
    public final LibrarySyncManager owner;

    public RetryContinuation(final LibrarySyncManager owner, final ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object value = this.owner.checkSourceAvailability(null, this);
        return value == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? value : ResultBoxing.box(value);
    }
}
