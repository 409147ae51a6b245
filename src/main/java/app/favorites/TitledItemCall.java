/*
 * Replays LibraryViews.titledItem with two stored strings, a long, a click callback and a Modifier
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
    public final String durationMs;
    public final long label;
    public final Function0 onClick;
    public final androidx.compose.ui.Modifier id;
    public final int content;
    public final int flags;

    public TitledItemCall(String title, String durationMs, long label, Function0 onClick, androidx.compose.ui.Modifier id, int content, int flags) {
        this.title = title;
        this.durationMs = durationMs;
        this.label = label;
        this.onClick = onClick;
        this.id = id;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object description, Object metadata) {
        androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) description;
        metadata.getClass();
        // Only content is adjusted: its lowest bit is set before updateChangedFlags, so 4 goes in as 5.
        int $force = RecomposeScopeImplKt.updateChangedFlags(content | 1);
        androidx.compose.ui.Modifier id = this.id;
        int flags = this.flags;
        // flags goes in unchanged as the last argument, after the composer and the value derived
        // from content.
        LibraryViews.titledItem(title, durationMs, label, onClick, id, $composer, $force, flags);
        return Unit.INSTANCE;
    }
}
