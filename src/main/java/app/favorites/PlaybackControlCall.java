/*
 * Holds the full argument list for NavigationViews.navigationRail and replays it when invoked with
 * a $composer. The stored flags are never passed raw: invoke sets their lowest bit and runs them
 * through updateChangedFlags first.
 */
package app.favorites;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;
import app.navigation.NavigationViews;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlaybackControlCall implements Function2 {
    public final boolean visible;
    public final Screen current;
    public final long accentColor;
    public final boolean playing;
    public final Function1 onSelect;
    public final Function0 onOpenPlayer;
    public final androidx.compose.ui.Modifier modifier;
    public final FocusRequester tabsFocusRequester;
    public final FocusRequester contentFocusRequester;
    public final int flags;

    public PlaybackControlCall(boolean visible, Screen current, long accentColor, boolean playing, Function1 onSelect, Function0 onOpenPlayer, androidx.compose.ui.Modifier modifier, FocusRequester tabsFocusRequester, FocusRequester contentFocusRequester, int flags) {
        this.visible = visible;
        this.current = current;
        this.accentColor = accentColor;
        this.playing = playing;
        this.onSelect = onSelect;
        this.onOpenPlayer = onOpenPlayer;
        this.modifier = modifier;
        this.tabsFocusRequester = tabsFocusRequester;
        this.contentFocusRequester = contentFocusRequester;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) composer;
        // Only guards against a null second argument; its value plays no part in the call.
        changed.getClass();
        // E.g. flags 0 becomes 1 and flags 6 becomes 7 before updateChangedFlags.
        int $force = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        FocusRequester tabsFocusRequester = this.tabsFocusRequester;
        FocusRequester contentFocusRequester = this.contentFocusRequester;
        // Arguments follow field order: visible through modifier, then the tabs' and content's focus
        // requesters, then the composer and $force.
        NavigationViews.navigationRail(visible, current, accentColor, playing, onSelect, onOpenPlayer, modifier, tabsFocusRequester, contentFocusRequester, $composer, $force);
        return Unit.INSTANCE;
    }
}
