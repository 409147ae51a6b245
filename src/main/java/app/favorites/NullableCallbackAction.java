/*
 * Zero-argument action that calls a captured callback with null (the source filter's "all
 * sources" row builds it).
 */
package app.favorites;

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
        // Kind 0 returns Unit after the null call.
        switch (kind) { case 0: { callback.invoke(null); return Unit.INSTANCE; } default: { callback.invoke(null); return Unit.INSTANCE; } }
    }
}
