/*
 * Stores every argument of a SettingRow call and replays it when given a composer, recomputing
 * only the changed flags.
 */
package app.scan.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui.AppUtilsKt;

public final class TextInputComposable implements kotlin.jvm.functions.Function2 {
    public final String title;
    public final String value;
    public final long accentColor;
    public final boolean enabled;
    public final kotlin.jvm.functions.Function0 onClick;
    public final String preview;
    public final androidx.compose.ui.Modifier modifier;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * The boolean comes third and the long fourth, and SettingRow receives them in the same order,
     * so the two lists must stay aligned when either one changes.
     */
    public TextInputComposable(String string, String string2, boolean bl, long l2, kotlin.jvm.functions.Function0 callback, String string3, androidx.compose.ui.Modifier modifier, int n2, int n3) {
        this.title = string;
        this.value = string2;
        this.enabled = bl;
        this.accentColor = l2;
        this.onClick = callback;
        this.preview = string3;
        this.modifier = modifier;
        this.changedFlags = n2;
        this.defaultFlags = n3;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)object;
        ((Integer)object2).intValue();
        // Bit 0 of changedFlags is set before updateChangedFlags, while defaultFlags goes through untouched.
        int n2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        String string = this.title;
        androidx.compose.ui.Modifier modifier = this.modifier;
        int n3 = this.defaultFlags;
        AppUtilsKt.SettingRow(string, this.value, this.enabled, this.accentColor, this.onClick, this.preview, modifier, composer, n2, n3);
        return kotlin.Unit.INSTANCE;
    }
}
