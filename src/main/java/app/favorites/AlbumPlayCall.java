/*
 * Stores an AlbumSummary, a playing flag, a position and two callbacks, and replays
 * AlbumViews.albumHeader with them whenever it is invoked with a $composer.
 */
package app.favorites;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.albums.AlbumViews;
import com.solvitec.tv.core.data.db.AlbumSummary;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AlbumPlayCall implements Function2 {
    public final AlbumSummary album;
    public final boolean isPlaying;
    public final long position;
    public final Function0 onPlay;
    public final Function0 onPause;
    public final int flags;

    public AlbumPlayCall(AlbumSummary album, boolean isPlaying, long position, Function0 onPlay, Function0 onPause, int flags) {
        this.album = album;
        this.isPlaying = isPlaying;
        this.position = position;
        this.onPlay = onPlay;
        this.onPause = onPause;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object description, Object metadata) {
        androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) description;
        ((Integer) metadata).intValue();
        // The unboxing above throws unless the second argument is a non-null Integer; flags then
        // get their lowest bit set, e.g. 2 goes in as 3.
        int $force = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        AlbumSummary album = this.album;
        boolean isPlaying = this.isPlaying;
        long position = this.position;
        Function0 onPlay = this.onPlay;
        Function0 onPause = this.onPause;
        // Argument order is album, isPlaying, position, onPlay, onPause, then the composer and
        // $force.
        AlbumViews.albumHeader(album, isPlaying, position, onPlay, onPause, $composer, $force);
        return Unit.INSTANCE;
    }
}
