/* Joins the obfuscated holder J1.B_2 to the library calls it stood for. */
package J1;

public final class B_2 {
    private B_2() {
    }

    /** Modifier.clip(shape). */
    public static androidx.compose.ui.Modifier s(androidx.compose.ui.Modifier modifier, androidx.compose.ui.graphics.Shape shape) {
        return androidx.compose.ui.draw.ClipKt.clip(modifier, shape);
    }
}
