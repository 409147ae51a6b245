/* Joins the obfuscated holder P.b_2 to the Compose runtime. */
package P;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;

public final class b_2 {
    private b_2() {
    }

    /** rememberComposableLambda(key, tracked = true, block), with both arguments static. */
    public static ComposableLambda b(int key, Object block, Composer composer) {
        return androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }
}
