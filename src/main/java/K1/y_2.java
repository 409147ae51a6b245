/* Joins the obfuscated holder K1.y_2 to the library calls it stood for. */
package K1;

import java.io.Closeable;

public final class y_2 {
    /** Cached Icons.Rounded.PlayArrow, built on first use. */
    public static androidx.compose.ui.graphics.vector.ImageVector e;

    private y_2() {
    }

    /** Closeable.use's closeFinally. */
    public static void k(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
