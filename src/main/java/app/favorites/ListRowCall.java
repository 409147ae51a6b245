/*
 * Replays AlbumViews.listRow with its stored title, second string, item list, long, play callback,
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
    public final String durationMs;
    public final List items;
    public final long label;
    public final Function0 onPlay;
    public final androidx.compose.ui.Modifier id;
    public final float content;
    public final int flags;
    public final int flags2;

    public ListRowCall(String title, String durationMs, List items, long label, Function0 onPlay, androidx.compose.ui.Modifier id, float content, int flags, int flags2) {
        this.title = title;
        this.durationMs = durationMs;
        this.items = items;
        this.label = label;
        this.onPlay = onPlay;
        this.id = id;
        this.content = content;
        this.flags = flags;
        this.flags2 = flags2;
    }

    @Override
    public final Object invoke(Object description, Object metadata) {
        androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) description;
        metadata.getClass();
        // flags, not flags2, gets its lowest bit set before updateChangedFlags; e.g. 8 goes in as 9.
        int $force = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        // The float content sits just before the composer, and flags2 is passed unchanged in the
        // final slot.
        AlbumViews.listRow(title, durationMs, items, label, onPlay, id, content, $composer, $force, flags2);
        return Unit.INSTANCE;
    }
}
