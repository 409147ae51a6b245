/*
 * Captures the arguments of a SectionLabel call (a name, a long, a style and a callback) and
 * replays them when invoked with a composer.
 */
package app.scan.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui.AppUtilsKt;

public final class NamedTimeoutComposable implements kotlin.jvm.functions.Function2 {
    public final String name;
    public final long timeoutMillis;
    public final androidx.compose.ui.Modifier style;
    public final kotlin.jvm.functions.Function0 onClick;
    public final int changedFlags;
    public final int defaultFlags;

    public NamedTimeoutComposable(String string, long l2, androidx.compose.ui.Modifier modifier, kotlin.jvm.functions.Function0 callback, int n2, int n3) {
        this.name = string;
        this.timeoutMillis = l2;
        this.style = modifier;
        this.onClick = callback;
        this.changedFlags = n2;
        this.defaultFlags = n3;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)object;
        ((Integer)object2).intValue();
        // Only changedFlags is adjusted, by setting bit 0 before updateChangedFlags, so 4 becomes 5;
        // defaultFlags is passed on unchanged.
        int n2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        String string = this.name;
        kotlin.jvm.functions.Function0 callback = this.onClick;
        int n3 = this.defaultFlags;
        AppUtilsKt.SectionLabel(string, this.timeoutMillis, this.style, callback, composer, n2, n3);
        return kotlin.Unit.INSTANCE;
    }
}
