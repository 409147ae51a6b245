/* Joins the obfuscated holder K1.y_2 to the library calls it stood for. */
package K1;

import java.io.Closeable;

public final class y_2 {
    private y_2() {
    }

    /** Closeable.use's closeFinally. */
    public static void k(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
