/*
 * Compose runtime calls that Kotlin code without a composable context makes through Java: the
 * composables DisposableEffect and CompositionLocalProvider with the caller's composer, and
 * updateChangedFlags, which the runtime keeps internal.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidedValue;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RuntimeCalls {
    private RuntimeCalls() {
    }

    /** updateChangedFlags, applied to the $changed flags a restart lambda hands on. */
    public static int updateChangedFlags(int flags) {
        return androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    /** DisposableEffect(key, effect). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void disposableEffect(Object key, Function1<?, ?> effect, Composer composer) {
        androidx.compose.runtime.EffectsKt.DisposableEffect(key, (Function1) effect, composer, 0);
    }

    /** CompositionLocalProvider(value, content). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void compositionLocalProvider(ProvidedValue<?> value, Function2<?, ?, ?> content, Composer composer, int changed) {
        androidx.compose.runtime.CompositionLocalKt.CompositionLocalProvider(value, (Function2) content, composer, changed);
    }
}
