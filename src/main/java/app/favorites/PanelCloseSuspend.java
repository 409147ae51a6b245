/*
 * Two-argument coroutine body that calls requestFocus on a captured FocusRequester when it runs.
 * invoke builds a fresh instance through create, which records the scope, and runs that instance's
 * body at once. Any Throwable from requestFocus is handed to createFailure. invoke itself always
 * returns Unit.
 */
package app.favorites;

import androidx.compose.ui.focus.FocusRequester;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PanelCloseSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final FocusRequester focusRequester;

    public PanelCloseSuspend(FocusRequester focusRequester, Continuation continuation) {
        super(2, continuation);
        this.focusRequester = focusRequester;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The new instance keeps the same focus requester but is bound to the new continuation, so
        // separate launches never share a scope field.
        PanelCloseSuspend action = new PanelCloseSuspend(focusRequester, continuation);
        action.scope = value;
        return action;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        // The receiver must be a CoroutineScope and completion a Continuation, or the casts throw.
        PanelCloseSuspend action = (PanelCloseSuspend) create((CoroutineScope) receiver, (Continuation) completion);
        Unit result = Unit.INSTANCE;
        // The body's return value is dropped; the caller always receives Unit.
        action.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons $result = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        FocusRequester focusRequester = this.focusRequester;
        // a failure of requestFocus is caught and wrapped instead of propagating
        try {
            focusRequester.requestFocus();
        } catch (Throwable ignored) {
            kotlin.ResultKt.createFailure(ignored);
        }
        return Unit.INSTANCE;
    }
}
