/*
 * Replays AlbumViews.sourceBadge with its stored title, second string, item list, long, play callback,
 * Modifier and float each time it is invoked with a $composer.
 */
package app.favorites;

import androidx.compose.runtime.RecomposeScopeImplKt;
import java.util.List;
import app.albums.AlbumViews;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ListRowCall implements Function2 {
    public final String title;
    public final String subtitle;
    public final List gradientColors;
    public final long accentColor;
    public final Function0 onClick;
    public final androidx.compose.ui.Modifier modifier;
    public final float height;
    public final int flags;
    public final int defaultFlags;

    public ListRowCall(String title, String subtitle, List gradientColors, long accentColor, Function0 onClick, androidx.compose.ui.Modifier modifier, float height, int flags, int defaultFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.gradientColors = gradientColors;
        this.accentColor = accentColor;
        this.onClick = onClick;
        this.modifier = modifier;
        this.height = height;
        this.flags = flags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) composer;
        changed.getClass();
        // flags, not defaultFlags, gets its lowest bit set before updateChangedFlags; e.g. 8 goes in as 9.
        int $force = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        // The float height sits just before the composer, and defaultFlags is passed unchanged in the
        // final slot.
        AlbumViews.sourceBadge(title, subtitle, gradientColors, accentColor, onClick, modifier, height, $composer, $force, defaultFlags);
        return Unit.INSTANCE;
    }
}
