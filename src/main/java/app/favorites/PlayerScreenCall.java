/*
 * Captures every argument that SearchKeyboard.searchContent needs and replays that call each time
 * it is invoked with a $composer and a second value. The fields are final and set once in the
 * constructor, so every invocation makes the same call. Only the $force value is computed at call
 * time, from content.
 */
package app.favorites;

import androidx.compose.runtime.RecomposeScopeImplKt;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.focus.FocusRequester;

public final class PlayerScreenCall implements Function2 {
    public final String title;
    public final List items;
    public final int count;
    public final String id;
    public final long label;
    public final FocusRequester durationMs;
    public final Function1 state;
    public final Function0 onEvent;
    public final Function0 onDismiss;
    public final Function2 onConfirm;
    public final int content;

    public PlayerScreenCall(String title, List items, int count, String id, long label, FocusRequester durationMs, Function1 state, Function0 onEvent, Function0 onDismiss, Function2 onConfirm, int content) {
        this.title = title;
        this.items = items;
        this.count = count;
        this.id = id;
        this.label = label;
        this.durationMs = durationMs;
        this.state = state;
        this.onEvent = onEvent;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.content = content;
    }

    @Override
    public final Object invoke(Object description, Object metadata) {
        androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) description;
        // getClass throws NullPointerException when the second argument is null; nothing else
        // reads it.
        metadata.getClass();
        // content gets its lowest bit forced on before updateChangedFlags, e.g. 6 goes in as 7.
        int $force = RecomposeScopeImplKt.updateChangedFlags(content | 1);
        String title = this.title;
        List items = this.items;
        int count = this.count;
        String id = this.id;
        // The long stored in label fills searchContent's slot after id, and the p_2 stored in
        // durationMs follows it.
        long durationMs = this.label;
        FocusRequester m2 = this.durationMs;
        Function1 state = this.state;
        Function0 onEvent = this.onEvent;
        Function0 onDismiss = this.onDismiss;
        Function2 function2 = this.onConfirm;
        // The composer and $force always come last, after the ten captured values.
        SearchKeyboard.searchContent(title, items, count, id, durationMs, m2, state, onEvent, onDismiss, function2, $composer, $force);
        return Unit.INSTANCE;
    }
}
