/*
 * Three-argument suspend lambda that maps TrackEntity rows to AudioTrack objects in input order.
 * When the mapped list is empty and the boolean argument is true, it returns the demo tracks
 * instead. invoke builds a fresh instance for each call, stores both arguments on it and runs the
 * body at once without suspending.
 */
package app.repository;

import com.solvitec.tv.core.data.db.TrackEntity;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class TrackListMapper extends SuspendLambda implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    public boolean showDemoTracks;
    public List tracks;

    public TrackListMapper(int arity, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object trackEntityList, Object showDemoTracks, Object continuation) {
        // A new instance per call keeps separate invocations from overwriting each other's tracks
        // and showDemoTracks fields.
        TrackListMapper listMapper = new TrackListMapper(3, (kotlin.coroutines.Continuation) continuation);
        listMapper.tracks = (List) trackEntityList;
        listMapper.showDemoTracks = (Boolean) showDemoTracks;
        return listMapper.invokeSuspend(Unit.INSTANCE);
    }

    @Override // SuspendLambda
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        Iterable iterable = this.tracks;
        boolean showDemoTracks = this.showDemoTracks;
        // Example: three entities map to three AudioTracks, and the demo list is used only when
        // zero entities arrive and the flag is true.
        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            arrayList.add(((TrackEntity) it.next()).toAudioTrack());
        }
        // an empty library falls back to the demo tracks when the flag is set
        return (arrayList.isEmpty() && showDemoTracks) ? app.demo.DemoTracks.tracks : arrayList;
    }
}
