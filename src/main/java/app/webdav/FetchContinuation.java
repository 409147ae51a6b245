/*
 * Holds the suspended state of SubsonicClient.fetch. On resume it stores the result, sets the sign
 * bit of label and re-enters fetch with this frame. A non-suspended value comes back wrapped in
 * a Result.
 */
package app.webdav;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public int label;

    public Object result;
    public final SubsonicClient owner;

    public FetchContinuation(final SubsonicClient owner, final ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Marks the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        Object value = this.owner.fetch(null, this);
        return value == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? value : ResultBoxing.box(value);
    }
}
