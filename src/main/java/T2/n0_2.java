/* Joins the obfuscated holder T2.n0_2 to the Compose runtime. */
package T2;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

public final class n0_2 {
    private n0_2() {
    }

    /**
     * The branch of Updater.set(Int, block) that R8 outlined: remembers the composite key hash and
     * applies it to the current node. The caller has already checked inserting / rememberedValue.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void t(int value, Composer composer, int key, Function2 block) {
        composer.updateRememberedValue(value);
        composer.apply(key, block);
    }
}
