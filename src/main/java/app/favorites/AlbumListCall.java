/*
 * Captures the three lists, duration, four callbacks and p_2 state that
 * LibraryViews.libraryContent needs, and replays that call when invoked with a $composer. The
 * stored flags get their lowest bit set and pass through updateChangedFlags before use.
 */
package app.favorites;

import androidx.compose.runtime.RecomposeScopeImplKt;
import java.util.List;
import androidx.compose.ui.focus.FocusRequester;
import app.library.LibraryViews;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AlbumListCall implements Function2 {
    public final List items;
    public final List albums;
    public final List artists;
    public final long durationMs;
    public final Function2 onPlay;
    public final Function1 onAlbum;
    public final Function1 onArtist;
    public final Function1 onMore;
    public final FocusRequester state;
    public final int flags;

    public AlbumListCall(List items, List albums, List artists, long durationMs, Function2 onPlay, Function1 onAlbum, Function1 onArtist, Function1 onMore, FocusRequester state, int flags) {
        this.items = items;
        this.albums = albums;
        this.artists = artists;
        this.durationMs = durationMs;
        this.onPlay = onPlay;
        this.onAlbum = onAlbum;
        this.onArtist = onArtist;
        this.onMore = onMore;
        this.state = state;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object description, Object metadata) {
        androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) description;
        // getClass makes a null second argument throw before libraryContent is called.
        metadata.getClass();
        // E.g. flags 2 enters updateChangedFlags as 3.
        int $force = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        Function1 onMore = this.onMore;
        FocusRequester state = this.state;
        // items, albums and artists go in that order, ahead of durationMs, onPlay, onAlbum,
        // onArtist and onMore.
        LibraryViews.libraryContent(items, albums, artists, durationMs, onPlay, onAlbum, onArtist, onMore, state, $composer, $force);
        return Unit.INSTANCE;
    }
}
