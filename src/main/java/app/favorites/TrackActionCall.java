/*
 * Two-argument function wrapper that replays one of three stored calls, picked by kind. The first
 * constructor takes a Modifier payload and an explicit kind; the second fixes kind at 2 and stores a
 * String payload instead. invoke casts payload back to the type its branch expects.
 */
package app.favorites;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TrackActionCall implements Function2 {
    public final int kind;
    public final String name;
    public final long timestamp;
    public final Object payload;
    public final Function0 onDone;
    public final int index;

    /**
     * Only kinds 0 and 1 suit this constructor; with kind 2 the default branch would cast the
     * Modifier payload to String and throw ClassCastException.
     */
    public TrackActionCall(String name, long timestamp, androidx.compose.ui.Modifier modifier, Function0 onDone, int index, int kind) {
        this.kind = kind;
        this.name = name;
        this.timestamp = timestamp;
        this.payload = modifier;
        this.onDone = onDone;
        this.index = index;
    }

    /**
     * Kind 2 always comes with a String payload, which the default branch casts back.
     */
    public TrackActionCall(String name, String payload, long timestamp, Function0 onDone, int index) {
        this.kind = 2;
        this.name = name;
        this.payload = payload;
        this.timestamp = timestamp;
        this.onDone = onDone;
        this.index = index;
    }

    @Override
    public final Object invoke(Object description, Object metadata) {
        switch (kind) {
            // Kind 0 calls SearchKeyboard.keyButton; index with its lowest bit set, e.g. 4 to 5,
            // passes through updateChangedFlags to give $force.
            case 0: { androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) description; metadata.getClass(); int $force = RecomposeScopeImplKt.updateChangedFlags(index | 1); String g = name; androidx.compose.ui.Modifier m2 = (androidx.compose.ui.Modifier) payload; Function0 backHandler1 = onDone; SearchKeyboard.keyButton(g, timestamp, m2, backHandler1, $composer, $force); return Unit.INSTANCE; }
            // Kind 1 passes the same arguments in the same order to
            // app.ui.ButtonCalls.button.
            case 1: { androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) description; metadata.getClass(); int $force = RecomposeScopeImplKt.updateChangedFlags(index | 1); String g = name; androidx.compose.ui.Modifier m2 = (androidx.compose.ui.Modifier) payload; Function0 backHandler1 = onDone; app.ui.ButtonCalls.button(g, timestamp, m2, backHandler1, $composer, $force); return Unit.INSTANCE; }
            // Any other kind passes name and the String payload to listEntryItem; in every branch a null
            // second argument makes getClass throw.
            default: { androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) description; metadata.getClass(); int $force = RecomposeScopeImplKt.updateChangedFlags(index | 1); app.ui.ButtonCalls.listEntryItem(name, (String) payload, timestamp, onDone, $composer, $force); return Unit.INSTANCE; }
        }
    }
}
