/*
 * Zero-argument action whose kind decides between calling a captured callback with null and
 * handing the callback itself to ParserDslKt.a.
 */
package app.favorites;

import io.ktor.http.parsing.ParserDslKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NullableCallbackAction implements Function0 {
    public final int kind;
    public final Function1 callback;

    public NullableCallbackAction(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Kind 0 returns Unit after the null call; every other kind returns whatever ParserDslKt.a
        // gives back.
        switch (kind) { case 0: { callback.invoke(null); return Unit.INSTANCE; } default: { return ParserDslKt.a(callback); } }
    }
}
