/*
 * Three-argument suspend lambda that pairs a track list with a title. invoke builds a fresh
 * instance bound to the given continuation, stores the list and title in it, and runs its body at
 * once. The body never suspends and returns a Pair.
 */
package app.favorites;

import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class LoadTracksSuspend extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public List tracks;
    public String title;

    public LoadTracksSuspend(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object trackList, Object listTitle, Object completion) {
        List tracks = (List) trackList;
        String title = (String) listTitle;
        Continuation continuation = (Continuation) completion;
        // Each call gets its own instance, so values from separate calls never share fields; arity
        // 3 matches the three arguments of Function3.
        LoadTracksSuspend action = new LoadTracksSuspend(3, continuation);
        action.tracks = tracks;
        action.title = title;
        return action.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons $result = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        List tracks = this.tracks;
        String title = this.title;
        // Tracks come first and title second; for a list L and title "Rock" the result is Pair(L,
        // "Rock").
        return new Pair(tracks, title);
    }
}
