/*
 * Stores every argument of a SettingRow call and replays it when given a composer, recomputing
 * only the changed flags.
 */
package app.scan.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui.AppUtilsKt;

public final class TextInputComposable implements kotlin.jvm.functions.Function2 {
    public final String title;
    public final String hint;
    public final long delayMillis;
    public final boolean isPassword;
    public final kotlin.jvm.functions.Function0 onConfirm;
    public final String placeholder;
    public final androidx.compose.ui.Modifier style;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * The boolean comes third and the long fourth, and SettingRow receives them in the same order,
     * so the two lists must stay aligned when either one changes.
     */
    public TextInputComposable(String string, String string2, boolean bl, long l2, kotlin.jvm.functions.Function0 callback, String string3, androidx.compose.ui.Modifier modifier, int n2, int n3) {
        this.title = string;
        this.hint = string2;
        this.isPassword = bl;
        this.delayMillis = l2;
        this.onConfirm = callback;
        this.placeholder = string3;
        this.style = modifier;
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
        androidx.compose.ui.Modifier modifier = this.style;
        int n3 = this.defaultFlags;
        AppUtilsKt.SettingRow(string, this.hint, this.isPassword, this.delayMillis, this.onConfirm, this.placeholder, modifier, composer, n2, n3);
        return kotlin.Unit.INSTANCE;
    }
}
