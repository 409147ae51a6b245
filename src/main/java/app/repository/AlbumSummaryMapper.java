/*
 * Three-argument suspend lambda, bound to a source id, that passes the album summary list through
 * unchanged. The exception is when the list is empty, no source id is set and the flag is true:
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
     * A null source id means no source filter, and any non-null id turns the demo fallback off.
     */
    public final String sourceId;
    public boolean showDemoTracks;
    public List summaries;

    public AlbumSummaryMapper(String str, kotlin.coroutines.Continuation continuation) {
        super(3, continuation);
        this.sourceId = str;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object summaries, Object showDemoTracks, Object continuation) {
        // The bound source id is copied to each new instance, so every call sees the same filter.
        AlbumSummaryMapper albumSummaryMapper = new AlbumSummaryMapper(this.sourceId, (kotlin.coroutines.Continuation) continuation);
        albumSummaryMapper.summaries = (List) summaries;
        albumSummaryMapper.showDemoTracks = (Boolean) showDemoTracks;
        return albumSummaryMapper.invokeSuspend(Unit.INSTANCE);
    }

    @Override // SuspendLambda
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        List summaries = this.summaries;
        boolean showDemoTracks = this.showDemoTracks;
        // an empty library without source filter shows one album entry per demo track
        if (summaries.isEmpty() && this.sourceId == null && showDemoTracks) {
            Iterable demoTracks = app.demo.DemoTracks.tracks;
            ArrayList list = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(demoTracks, 10));
            for (AudioTrack tr : (Iterable<AudioTrack>) demoTracks) {
                // Each demo track becomes its own entry, with 1 as the fourth argument and the
                // enum name of its source type. Two demo tracks from the same album therefore
                // still give two entries.
                list.add(new AlbumSummary(tr.getAlbum(), tr.getArtist(), tr.getCoverUri(), 1, tr.getCodec(), tr.getSourceType().name(), tr.getId()));
            }
            summaries = list;
        }
        return summaries;
    }
}
