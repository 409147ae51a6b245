/*
 * Replays LibraryViews.section with two stored strings, a long, a click callback and a Modifier
 * each time it is invoked with a $composer.
 */
package app.favorites;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.library.LibraryViews;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TitledItemCall implements Function2 {
    public final String title;
    public final String subtitle;
    public final long color;
    public final Function0 onClick;
    public final androidx.compose.ui.Modifier modifier;
    public final int changedFlags;
    public final int defaultFlags;

    public TitledItemCall(String title, String subtitle, long color, Function0 onClick, androidx.compose.ui.Modifier modifier, int changedFlags, int defaultFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.color = color;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) composer;
        changed.getClass();
        // Only changedFlags is adjusted: its lowest bit is set before updateChangedFlags, so 4 goes in as 5.
        int $force = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        androidx.compose.ui.Modifier modifier = this.modifier;
        int defaultFlags = this.defaultFlags;
        // defaultFlags goes in unchanged as the last argument, after the composer and the value
        // derived from changedFlags.
        LibraryViews.section(title, subtitle, color, onClick, modifier, $composer, $force, defaultFlags);
        return Unit.INSTANCE;
    }
}
