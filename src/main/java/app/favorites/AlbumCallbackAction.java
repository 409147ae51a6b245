/*
 * Zero-argument action that hands a captured AlbumSummary to a one-argument callback and returns
 * Unit.
 */
package app.favorites;

import com.solvitec.tv.core.data.db.AlbumSummary;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AlbumCallbackAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final AlbumSummary summary;

    public AlbumCallbackAction(Function1 callback, AlbumSummary summary, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.summary = summary;
    }

    @Override
    public final Object invoke() {
        // Both branches make the same call, so kind never changes the outcome; any kind, known or
        // not, passes summary to callback and returns Unit.
        switch (kind) { case 0: { callback.invoke(summary); return Unit.INSTANCE; } default: { callback.invoke(summary); return Unit.INSTANCE; } }
    }
}
