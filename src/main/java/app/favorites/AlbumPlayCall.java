/*
 * Stores an AlbumSummary, a source-type flag, an accent colour and two callbacks, and replays
 * AlbumViews.albumInfoRow with them whenever it is invoked with a $composer.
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
    public final boolean showSourceType;
    public final long accentColor;
    public final Function0 onFocused;
    public final Function0 onClick;
    public final int flags;

    public AlbumPlayCall(AlbumSummary album, boolean showSourceType, long accentColor, Function0 onFocused, Function0 onClick, int flags) {
        this.album = album;
        this.showSourceType = showSourceType;
        this.accentColor = accentColor;
        this.onFocused = onFocused;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) composer;
        ((Integer) changed).intValue();
        // The unboxing above throws unless the second argument is a non-null Integer; flags then
        // get their lowest bit set, e.g. 2 goes in as 3.
        int $force = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        AlbumSummary album = this.album;
        boolean showSourceType = this.showSourceType;
        long accentColor = this.accentColor;
        Function0 onFocused = this.onFocused;
        Function0 onClick = this.onClick;
        // Argument order is album, showSourceType, accentColor, onFocused, onClick, then the
        // composer and $force.
        AlbumViews.albumInfoRow(album, showSourceType, accentColor, onFocused, onClick, $composer, $force);
        return Unit.INSTANCE;
    }
}
