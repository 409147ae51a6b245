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
    public final boolean shuffle;
    public final Screen queue;
    public final long position;
    public final boolean repeat;
    public final Function1 onSeek;
    public final Function0 onNext;
    public final androidx.compose.ui.Modifier speed;
    public final FocusRequester leftPanel;
    public final FocusRequester rightPanel;
    public final int flags;

    public PlaybackControlCall(boolean shuffle, Screen queue, long position, boolean repeat, Function1 onSeek, Function0 onNext, androidx.compose.ui.Modifier speed, FocusRequester leftPanel, FocusRequester rightPanel, int flags) {
        this.shuffle = shuffle;
        this.queue = queue;
        this.position = position;
        this.repeat = repeat;
        this.onSeek = onSeek;
        this.onNext = onNext;
        this.speed = speed;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object description, Object metadata) {
        androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) description;
        // Only guards against a null second argument; its value plays no part in the call.
        metadata.getClass();
        // E.g. flags 0 becomes 1 and flags 6 becomes 7 before updateChangedFlags.
        int $force = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        FocusRequester m2 = this.leftPanel;
        FocusRequester m3 = this.rightPanel;
        // Arguments follow field order: shuffle, queue, position, repeat, onSeek, onNext, speed,
        // then the left and right panels, then the composer and $force.
        NavigationViews.navigationRail(shuffle, queue, position, repeat, onSeek, onNext, speed, m2, m3, $composer, $force);
        return Unit.INSTANCE;
    }
}
