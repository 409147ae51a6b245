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
    public final String label;
    public final long color;
    public final Object payload;
    public final Function0 onClick;
    public final int flags;

    /**
     * Only kinds 0 and 1 suit this constructor; with kind 2 the default branch would cast the
     * Modifier payload to String and throw ClassCastException.
     */
    public TrackActionCall(String label, long color, androidx.compose.ui.Modifier modifier, Function0 onClick, int flags, int kind) {
        this.kind = kind;
        this.label = label;
        this.color = color;
        this.payload = modifier;
        this.onClick = onClick;
        this.flags = flags;
    }

    /**
     * Kind 2 always comes with a String payload, which the default branch casts back.
     */
    public TrackActionCall(String label, String payload, long color, Function0 onClick, int flags) {
        this.kind = 2;
        this.label = label;
        this.payload = payload;
        this.color = color;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            // Kind 0 calls SearchKeyboard.keyButton; flags with its lowest bit set, e.g. 4 to 5,
            // passes through updateChangedFlags to give $force.
            case 0: { androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) composer; changed.getClass(); int $force = RecomposeScopeImplKt.updateChangedFlags(flags | 1); String label = this.label; androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) payload; Function0 onClick = this.onClick; SearchKeyboard.keyButton(label, color, modifier, onClick, $composer, $force); return Unit.INSTANCE; }
            // Kind 1 passes the same arguments in the same order to
            // app.ui.ButtonCalls.button.
            case 1: { androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) composer; changed.getClass(); int $force = RecomposeScopeImplKt.updateChangedFlags(flags | 1); String label = this.label; androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) payload; Function0 onClick = this.onClick; app.ui.ButtonCalls.button(label, color, modifier, onClick, $composer, $force); return Unit.INSTANCE; }
            // Any other kind passes label and the String payload to listEntryItem; in every branch a null
            // second argument makes getClass throw.
            default: { androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) composer; changed.getClass(); int $force = RecomposeScopeImplKt.updateChangedFlags(flags | 1); app.ui.ButtonCalls.listEntryItem(label, (String) payload, color, onClick, $composer, $force); return Unit.INSTANCE; }
        }
    }
}
