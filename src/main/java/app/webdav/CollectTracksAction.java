/*
 * A two-argument coroutine body that appends each TrackEntity it receives to a shared ArrayList.
 * create binds the argument to track on a fresh instance, and invoke runs the body at once and
 * always returns Unit.
 */
package app.webdav;

import com.solvitec.tv.core.data.db.TrackEntity;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class CollectTracksAction extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object track;
    /**
     * The list is held by reference, so every invocation adds one element to the caller's list.
     */
    public final ArrayList tracks;

    public CollectTracksAction(final ArrayList tracks, final kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.tracks = tracks;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object value, final kotlin.coroutines.Continuation completion) {
        CollectTracksAction continuation = new CollectTracksAction(tracks, completion);
        continuation.track = value;
        return continuation;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        CollectTracksAction action = (CollectTracksAction) create(value, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // A value that is not a TrackEntity fails here with ClassCastException, while null passes
        // the cast and is added as a null entry.
        final TrackEntity track = (TrackEntity) this.track;
        tracks.add(track);
        return kotlin.Unit.INSTANCE;
    }
}
