/*
 * Runs one FocusRequester task inside a two-argument suspending block. Each invoke creates a new runner
 * holding the given scope and continuation and executes its body right away. The body calls
 * task.requestFocus() once, and any Throwable it raises is passed to createFailure rather than thrown on.
 */
package app.scan.ui;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ScopedTaskRunner
extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public Object scope;

    public final androidx.compose.ui.focus.FocusRequester task;

    public ScopedTaskRunner(androidx.compose.ui.focus.FocusRequester task, kotlin.coroutines.Continuation continuation) {
        super(2,continuation);
        this.task = task;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        ScopedTaskRunner runner = new ScopedTaskRunner(task, continuation);
        runner.scope =scope;
        return runner;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ScopedTaskRunner) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons
                = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;

        // The result is handed to throwOnFailure first, so the task runs only if that call returns
        // normally.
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
