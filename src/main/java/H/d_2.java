/* Joins the obfuscated holder H.d_2 to the Compose runtime calls it stood for. */
package H;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.SnapshotMutationPolicy;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class d_2 {
    private d_2() {
    }

    /** updateChangedFlags, applied to the $changed flags a restart lambda hands on. */
    public static int U(int flags) {
        return androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    /** Updater.set: writes value into the current node through block when it changed. */
    public static <V> void R(Composer composer, V value, Function2<?, ?, ?> block) {
        Runtime.updaterSet(composer, value, block);
    }

    /** derivedStateOf(calculation). */
    public static <T> androidx.compose.runtime.State<T> D(kotlin.jvm.functions.Function0<? extends T> calculation) {
        return androidx.compose.runtime.SnapshotStateKt.derivedStateOf(calculation);
    }

    /** mutableStateOf(value, policy). */
    public static <T> MutableState<T> K(T value, SnapshotMutationPolicy<T> policy) {
        return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(value, policy);
    }

    /** DisposableEffect(key, effect). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void d(Object key, Function1<?, ?> effect, Composer composer) {
        androidx.compose.runtime.EffectsKt.DisposableEffect(key, (Function1) effect, composer, 0);
    }

    /** CompositionLocalProvider(value, content). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void a(ProvidedValue<?> value, Function2<?, ?, ?> content, Composer composer, int changed) {
        androidx.compose.runtime.CompositionLocalKt.CompositionLocalProvider(value, (Function2) content, composer, changed);
    }
}
