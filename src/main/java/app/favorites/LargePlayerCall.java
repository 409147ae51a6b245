/*
 * Captures the full argument set of AlbumViews.albumsScreen: track, album and artist lists,
 * shuffle and repeat flags, a title, the selected album, a duration, eight function values, a p_2
 * panel and two flag words. Invoking it with a $composer replays that call. The two flag words go
 * through updateChangedFlags in different ways before they are passed.
 */
package app.favorites;

import androidx.compose.runtime.RecomposeScopeImplKt;
import java.util.List;
import androidx.compose.ui.focus.FocusRequester;
import app.albums.AlbumViews;
import com.solvitec.tv.core.data.db.AlbumSummary;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LargePlayerCall implements Function2 {
    public final List tracks;
    public final List albums;
    public final boolean shuffle;
    public final String title;
    public final boolean repeat;
    public final AlbumSummary album;
    public final List artists;
    public final long durationMs;
    public final Function1 onPlay;
    public final Function0 onPause;
    public final Function0 onNext;
    public final Function1 onPrevious;
    public final Function1 onSeek;
    public final Function0 onStop;
    public final Function2 state;
    public final Function1 onEnd;
    public final FocusRequester panel;
    public final int flags;
    public final int flags2;

    public LargePlayerCall(List tracks, List albums, boolean shuffle, String title, boolean repeat, AlbumSummary album, List artists, long durationMs, Function1 onPlay, Function0 onPause, Function0 onNext, Function1 onPrevious, Function1 onSeek, Function0 onStop, Function2 state, Function1 onEnd, FocusRequester panel, int flags, int flags2) {
        this.tracks = tracks;
        this.albums = albums;
        this.shuffle = shuffle;
        this.title = title;
        this.repeat = repeat;
        this.album = album;
        this.artists = artists;
        this.durationMs = durationMs;
        this.onPlay = onPlay;
        this.onPause = onPause;
        this.onNext = onNext;
        this.onPrevious = onPrevious;
        this.onSeek = onSeek;
        this.onStop = onStop;
        this.state = state;
        this.onEnd = onEnd;
        this.panel = panel;
        this.flags = flags;
        this.flags2 = flags2;
    }

    @Override
    public final Object invoke(Object description, Object metadata) {
        androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) description;
        // Only guards against a null second argument; its value is never used.
        metadata.getClass();
        // The first flag word gets its lowest bit forced on, e.g. 10 becomes 11.
        int $force = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        // The second is passed to updateChangedFlags as stored, with no bit forced, so 10 stays 10 going in.
        int $force2 = RecomposeScopeImplKt.updateChangedFlags(flags2);
        Function1 onEnd = this.onEnd;
        FocusRequester panel = this.panel;
        // Every captured value goes in field order, from tracks through panel, and then come the
        // composer, $force and $force2.
        AlbumViews.albumsScreen(tracks, albums, shuffle, title, repeat, album, artists, durationMs, onPlay, onPause, onNext, onPrevious, onSeek, onStop, state, onEnd, panel, $composer, $force, $force2);
        return Unit.INSTANCE;
    }
}
