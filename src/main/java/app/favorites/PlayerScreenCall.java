/*
 * Captures every argument that SearchKeyboard.searchContent needs and replays that call each time
 * it is invoked with a $composer and a second value. The fields are final and set once in the
 * constructor, so every invocation makes the same call. Only the $force value is computed at call
 * time, from flags.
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
    public final String query;
    public final List results;
    public final int resultCount;
    public final String pairingUrl;
    public final long backgroundColor;
    public final FocusRequester focusRequester;
    public final Function1 onAppendChar;
    public final Function0 onBackspace;
    public final Function0 onClear;
    public final Function2 onPlayResults;
    public final int flags;

    public PlayerScreenCall(String query, List results, int resultCount, String pairingUrl, long backgroundColor, FocusRequester focusRequester, Function1 onAppendChar, Function0 onBackspace, Function0 onClear, Function2 onPlayResults, int flags) {
        this.query = query;
        this.results = results;
        this.resultCount = resultCount;
        this.pairingUrl = pairingUrl;
        this.backgroundColor = backgroundColor;
        this.focusRequester = focusRequester;
        this.onAppendChar = onAppendChar;
        this.onBackspace = onBackspace;
        this.onClear = onClear;
        this.onPlayResults = onPlayResults;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) composer;
        // getClass throws NullPointerException when the second argument is null; nothing else
        // reads it.
        changed.getClass();
        // flags gets its lowest bit forced on before updateChangedFlags, e.g. 6 goes in as 7.
        int $force = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        String query = this.query;
        List results = this.results;
        int resultCount = this.resultCount;
        String pairingUrl = this.pairingUrl;
        // The colour stored in backgroundColor fills searchContent's slot after pairingUrl, and the
        // focus requester follows it.
        long backgroundColor = this.backgroundColor;
        FocusRequester focusRequester = this.focusRequester;
        Function1 onAppendChar = this.onAppendChar;
        Function0 onBackspace = this.onBackspace;
        Function0 onClear = this.onClear;
        Function2 onPlayResults = this.onPlayResults;
        // The composer and $force always come last, after the ten captured values.
        SearchKeyboard.searchContent(query, results, resultCount, pairingUrl, backgroundColor, focusRequester, onAppendChar, onBackspace, onClear, onPlayResults, $composer, $force);
        return Unit.INSTANCE;
    }
}
