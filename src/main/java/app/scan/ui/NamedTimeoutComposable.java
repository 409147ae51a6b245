/*
 * Captures the arguments of a SectionLabel call (text, colour long, modifier and callback) and
 * replays them when invoked with a composer.
 */
package app.scan.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui.AppUtilsKt;

public final class NamedTimeoutComposable implements kotlin.jvm.functions.Function2 {
    public final String text;
    public final long accentColor;
    public final androidx.compose.ui.Modifier modifier;
    public final kotlin.jvm.functions.Function0 onClick;
    public final int changedFlags;
    public final int defaultFlags;

    public NamedTimeoutComposable(String string, long l2, androidx.compose.ui.Modifier modifier, kotlin.jvm.functions.Function0 callback, int n2, int n3) {
        this.text = string;
        this.accentColor = l2;
        this.modifier = modifier;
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
        String string = this.text;
        kotlin.jvm.functions.Function0 callback = this.onClick;
        int n3 = this.defaultFlags;
        AppUtilsKt.SectionLabel(string, this.accentColor, this.modifier, callback, composer, n2, n3);
        return kotlin.Unit.INSTANCE;
    }
}
