/*
 * One two-argument function wrapper that serves two AlbumViews calls, with the constructor
 * choosing kind. Kind 0 stores an AlbumSummary, a List and a Function1 and replays albumDetailSheet.
 * Kind 1 stores three Strings and replays metricRow. The fields are typed Object so both shapes fit,
 * and invoke casts them back by kind.
 */
package app.favorites;

import androidx.compose.runtime.RecomposeScopeImplKt;
import java.util.List;
import app.albums.AlbumViews;
import com.solvitec.tv.core.data.db.AlbumSummary;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AlbumOrTextCall implements Function2 {
    public final int kind;
    public final Object album;
    public final Object extra;
    public final Object target;
    public final long accentColor;
    public final Function0 onDone;
    public final int flags;

    /**
     * target is the fourth constructor argument here, after accentColor, but it is passed to
     * albumDetailSheet after accentColor as well.
     */
    public AlbumOrTextCall(AlbumSummary album, List extra, long accentColor, Function1 target, Function0 onDone, int flags) {
        this.kind = 0;
        this.album = album;
        this.extra = extra;
        this.accentColor = accentColor;
        this.target = target;
        this.onDone = onDone;
        this.flags = flags;
    }

    /**
     * All three Object fields hold Strings here, matching the casts in the default branch.
     */
    public AlbumOrTextCall(String album, String extra, String target, long accentColor, Function0 onDone, int flags) {
        this.kind = 1;
        this.album = album;
        this.extra = extra;
        this.target = target;
        this.accentColor = accentColor;
        this.onDone = onDone;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            // The second argument must be a non-null Integer or the cast or unboxing throws; its
            // value is read but not passed on.
            case 0: { androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) composer; ((Integer) changed).intValue(); int $force = RecomposeScopeImplKt.updateChangedFlags(flags | 1); AlbumViews.albumDetailSheet((AlbumSummary) album, (List) extra, accentColor, (Function1) target, onDone, $composer, $force); return Unit.INSTANCE; }
            // Only kind 1 reaches this branch, since neither constructor sets any other kind;
            // flags 0 becomes 1 before updateChangedFlags.
            default: { androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) composer; ((Integer) changed).intValue(); int $force = RecomposeScopeImplKt.updateChangedFlags(flags | 1); AlbumViews.metricRow((String) album, (String) extra, (String) target, accentColor, onDone, $composer, $force); return Unit.INSTANCE; }
        }
    }
}
