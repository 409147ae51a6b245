/*
 * Wraps one FocusRequester task as a two-argument suspending block. invoke builds a fresh runner bound to
 * the given scope and continuation and runs its body at once. The body calls task.requestFocus() a single
 * time and hands any Throwable to createFailure instead of letting it escape.
 */
package app.scan.ui;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ScopedWorkRunner
extends SuspendLambda
implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public Object scope;

    public final androidx.compose.ui.focus.FocusRequester task;

    public ScopedWorkRunner(androidx.compose.ui.focus.FocusRequester task, kotlin.coroutines.Continuation continuation) {
        super(2,continuation);
        this.task = task;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        ScopedWorkRunner runner = new ScopedWorkRunner(task, continuation);
        runner.scope =scope;
        return runner;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ScopedWorkRunner) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons
                = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;

        // The incoming result goes to throwOnFailure before the task; if that call throws, task.requestFocus()
        // never runs.
        kotlin.ResultKt.throwOnFailure(result);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        // Failures are caught and discarded
        try {
            task.requestFocus();
        } catch (Throwable th) {
            kotlin.ResultKt.createFailure(th);
        }
        return kotlin.Unit.INSTANCE;
    }


}
