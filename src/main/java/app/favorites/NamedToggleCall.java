/*
 * Replays AlbumViews.toggleRow with a stored name, enabled flag, time and callback each time it is
 * invoked with a $composer.
 */
package app.favorites;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.albums.AlbumViews;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NamedToggleCall implements Function2 {
    public final String name;
    public final boolean enabled;
    public final long timeMs;
    public final Function0 callback;
    public final int flags;

    public NamedToggleCall(String name, boolean enabled, long timeMs, Function0 callback, int flags) {
        this.name = name;
        this.enabled = enabled;
        this.timeMs = timeMs;
        this.callback = callback;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object description, Object metadata) {
        androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) description;
        ((Integer) metadata).intValue();
        // A null or non-Integer second argument has already thrown at the unboxing above; flags 0
        // reaches updateChangedFlags as 1.
        int $force = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        String name = this.name;
        boolean enabled = this.enabled;
        long timeMs = this.timeMs;
        Function0 callback = this.callback;
        // The callback is only passed along here, never invoked.
        AlbumViews.toggleRow(name, enabled, timeMs, callback, $composer, $force);
        return Unit.INSTANCE;
    }
}
