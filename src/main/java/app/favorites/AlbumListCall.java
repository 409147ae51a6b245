/*
 * Captures the three lists, colour, four callbacks and focus requester that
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
    public final List favorites;
    public final List recent;
    public final List playlists;
    public final long color;
    public final Function2 onPlay;
    public final Function1 onOpenList;
    public final Function1 onOpenPlaylist;
    public final Function1 onDeletePlaylist;
    public final FocusRequester focusRequester;
    public final int flags;

    public AlbumListCall(List favorites, List recent, List playlists, long color, Function2 onPlay, Function1 onOpenList, Function1 onOpenPlaylist, Function1 onDeletePlaylist, FocusRequester focusRequester, int flags) {
        this.favorites = favorites;
        this.recent = recent;
        this.playlists = playlists;
        this.color = color;
        this.onPlay = onPlay;
        this.onOpenList = onOpenList;
        this.onOpenPlaylist = onOpenPlaylist;
        this.onDeletePlaylist = onDeletePlaylist;
        this.focusRequester = focusRequester;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) composer;
        // getClass makes a null second argument throw before libraryContent is called.
        changed.getClass();
        // E.g. flags 2 enters updateChangedFlags as 3.
        int $force = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        Function1 onDeletePlaylist = this.onDeletePlaylist;
        FocusRequester focusRequester = this.focusRequester;
        // favorites, recent and playlists go in that order, ahead of color, onPlay, onOpenList,
        // onOpenPlaylist and onDeletePlaylist.
        LibraryViews.libraryContent(favorites, recent, playlists, color, onPlay, onOpenList, onOpenPlaylist, onDeletePlaylist, focusRequester, $composer, $force);
        return Unit.INSTANCE;
    }
}
