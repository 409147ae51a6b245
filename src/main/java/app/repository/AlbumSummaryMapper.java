/*
 * Three-argument suspend lambda, bound to an album id, that passes the album summary list through
 * unchanged. The exception is when the list is empty, no album id is set and the flag is true:
 * then it builds one AlbumSummary per demo track. Each invoke creates a new instance holding the
 * arguments and runs the body immediately.
 */
package app.repository;

import com.solvitec.tv.core.audio.model.AudioTrack;
import com.solvitec.tv.core.data.db.AlbumSummary;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class AlbumSummaryMapper extends SuspendLambda implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    /**
     * A null album id means no album filter, and any non-null id turns the demo fallback off.
     */
    public final String $albumId;
    public boolean hasFilter;
    public List tracks;

    public AlbumSummaryMapper(String str, kotlin.coroutines.Continuation continuation) {
        super(3, continuation);
        this.$albumId = str;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object tracks, Object hasFilter, Object continuation) {
        // The bound album id is copied to each new instance, so every call sees the same filter.
        AlbumSummaryMapper albumSummaryMapper = new AlbumSummaryMapper(this.$albumId, (kotlin.coroutines.Continuation) continuation);
        albumSummaryMapper.tracks = (List) tracks;
        albumSummaryMapper.hasFilter = (Boolean) hasFilter;
        return albumSummaryMapper.invokeSuspend(Unit.INSTANCE);
    }

    @Override // SuspendLambda
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        List albumSummary = this.tracks;
        boolean hasTracks = this.hasFilter;
        // an empty library without album filter shows one album entry per demo track
        if (albumSummary.isEmpty() && this.$albumId == null && hasTracks) {
            Iterable demoTracks = app.demo.DemoTracks.tracks;
            ArrayList list = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(demoTracks, 10));
            for (AudioTrack tr : (Iterable<AudioTrack>) demoTracks) {
                // Each demo track becomes its own entry, with 1 as the fourth argument and the
                // enum name of its source type. Two demo tracks from the same album therefore
                // still give two entries.
                list.add(new AlbumSummary(tr.getAlbum(), tr.getArtist(), tr.getCoverUri(), 1, tr.getCodec(), tr.getSourceType().name(), tr.getId()));
            }
            albumSummary = list;
        }
        return albumSummary;
    }
}
