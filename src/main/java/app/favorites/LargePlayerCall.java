/*
 * Captures the full argument set of AlbumViews.libraryScreen: album and source lists, syncing and
 * loading flags, a status line, the selected album and its tracks, an accent colour, eight function
 * values, a focus requester and two flag words. Invoking it with a $composer replays that call.
 * The two flag words go through updateChangedFlags in different ways before they are passed.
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
    public final List albums;
    public final List sources;
    public final boolean isSyncing;
    public final String statusSummary;
    public final boolean isLoadingSelectedAlbumTracks;
    public final AlbumSummary selectedAlbum;
    public final List selectedAlbumTracks;
    public final long accentColor;
    public final Function1 onSelectSourceFilter;
    public final Function0 onContinueListening;
    public final Function0 onRandomWalk;
    public final Function1 onAlbumFocused;
    public final Function1 onAlbumClick;
    public final Function0 onCloseAlbumDetail;
    public final Function2 onPlayAlbumTracks;
    public final Function1 onTopCapsuleVisibilityChange;
    public final FocusRequester focusRequester;
    public final int flags;
    public final int flags1;

    public LargePlayerCall(List albums, List sources, boolean isSyncing, String statusSummary, boolean isLoadingSelectedAlbumTracks, AlbumSummary selectedAlbum, List selectedAlbumTracks, long accentColor, Function1 onSelectSourceFilter, Function0 onContinueListening, Function0 onRandomWalk, Function1 onAlbumFocused, Function1 onAlbumClick, Function0 onCloseAlbumDetail, Function2 onPlayAlbumTracks, Function1 onTopCapsuleVisibilityChange, FocusRequester focusRequester, int flags, int flags1) {
        this.albums = albums;
        this.sources = sources;
        this.isSyncing = isSyncing;
        this.statusSummary = statusSummary;
        this.isLoadingSelectedAlbumTracks = isLoadingSelectedAlbumTracks;
        this.selectedAlbum = selectedAlbum;
        this.selectedAlbumTracks = selectedAlbumTracks;
        this.accentColor = accentColor;
        this.onSelectSourceFilter = onSelectSourceFilter;
        this.onContinueListening = onContinueListening;
        this.onRandomWalk = onRandomWalk;
        this.onAlbumFocused = onAlbumFocused;
        this.onAlbumClick = onAlbumClick;
        this.onCloseAlbumDetail = onCloseAlbumDetail;
        this.onPlayAlbumTracks = onPlayAlbumTracks;
        this.onTopCapsuleVisibilityChange = onTopCapsuleVisibilityChange;
        this.focusRequester = focusRequester;
        this.flags = flags;
        this.flags1 = flags1;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) composer;
        // Only guards against a null second argument; its value is never used.
        changed.getClass();
        // The first flag word gets its lowest bit forced on, e.g. 10 becomes 11.
        int $force = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        // The second is passed to updateChangedFlags as stored, with no bit forced, so 10 stays 10 going in.
        int $force2 = RecomposeScopeImplKt.updateChangedFlags(flags1);
        Function1 onTopCapsuleVisibilityChange = this.onTopCapsuleVisibilityChange;
        FocusRequester focusRequester = this.focusRequester;
        // Every captured value goes in field order, from albums through focusRequester, and then
        // come the composer, $force and $force2.
        AlbumViews.libraryScreen(albums, sources, isSyncing, statusSummary, isLoadingSelectedAlbumTracks, selectedAlbum, selectedAlbumTracks, accentColor, onSelectSourceFilter, onContinueListening, onRandomWalk, onAlbumFocused, onAlbumClick, onCloseAlbumDetail, onPlayAlbumTracks, onTopCapsuleVisibilityChange, focusRequester, $composer, $force, $force2);
        return Unit.INSTANCE;
    }
}
