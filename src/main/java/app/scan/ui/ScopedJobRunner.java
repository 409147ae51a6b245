/*
 * Executes a FocusRequester task from a two-argument suspending block. invoke makes a new runner for the
 * given scope and continuation and runs its body immediately. The body calls task.requestFocus() exactly once
 * and routes any Throwable to createFailure so that it does not propagate.
 */
package app.scan.ui;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ScopedJobRunner
extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public Object scope;

    public final androidx.compose.ui.focus.FocusRequester task;

    public ScopedJobRunner(androidx.compose.ui.focus.FocusRequester task, kotlin.coroutines.Continuation continuation) {
        super(2,continuation);
        this.task = task;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        ScopedJobRunner runner = new ScopedJobRunner(task, continuation);
        runner.scope =scope;
        return runner;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ScopedJobRunner) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons
                = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;

        // throwOnFailure sees the result before the task; if it throws, task.requestFocus() is skipped.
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
