/*
 * Coroutine body that reports a visibility flag to a callback. It reads a captured Boolean
 * state, combines it with whether an album is set, and passes the result on. invoke creates a
 * fresh instance bound to the continuation and runs its body at once, returning Unit whatever the
 * body gives back.
 */
package app.favorites;

import com.solvitec.tv.core.data.db.AlbumSummary;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AlbumVisibilitySuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 callback;
    public final AlbumSummary album;
    public final androidx.compose.runtime.State visibleState;

    public AlbumVisibilitySuspend(Function1 callback, AlbumSummary album, androidx.compose.runtime.State visibleState, Continuation completion) {
        super(2, completion);
        this.callback = callback;
        this.album = album;
        this.visibleState = visibleState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        AlbumSummary album = this.album;
        androidx.compose.runtime.State visibleState = this.visibleState;
        // create ignores its first argument; the new instance carries the same callback, album and
        // state with the new continuation.
        return new AlbumVisibilitySuspend(callback, album, visibleState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The receiver must still be a CoroutineScope or the cast throws, even though create never
        // keeps it.
        AlbumVisibilitySuspend action = (AlbumVisibilitySuspend) create((CoroutineScope) scope, (Continuation) completion);
        Unit result = Unit.INSTANCE;
        action.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons $result = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // true only while the state is set and no album is selected
        Boolean updated = (Boolean) visibleState.getValue() && album == null;
        // The callback receives a boxed Boolean, and whatever it returns is ignored.
        callback.invoke(updated);
        return Unit.INSTANCE;
    }
}
