/*
 * Replays AlbumViews.pillButton with a stored label, focused flag, colour and onClick each time it is
 * invoked with a $composer.
 */
package app.favorites;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.albums.AlbumViews;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NamedToggleCall implements Function2 {
    public final String label;
    public final boolean focused;
    public final long color;
    public final Function0 onClick;
    public final int flags;

    public NamedToggleCall(String label, boolean focused, long color, Function0 onClick, int flags) {
        this.label = label;
        this.focused = focused;
        this.color = color;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) composer;
        ((Integer) changed).intValue();
        // A null or non-Integer second argument has already thrown at the unboxing above; flags 0
        // reaches updateChangedFlags as 1.
        int $force = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        String label = this.label;
        boolean focused = this.focused;
        long color = this.color;
        Function0 onClick = this.onClick;
        // onClick is only passed along here, never invoked.
        AlbumViews.pillButton(label, focused, color, onClick, $composer, $force);
        return Unit.INSTANCE;
    }
}
