/*
 * Corner size fixed in dp. It is converted to pixels through the density object and compares equal
 * to other dp sizes by value.
 */
package app.shape;

import androidx.compose.ui.unit.Density;
import app.ui.DpValues;

public final class DpCornerSize implements CornerSize {

    public final float size;

    public DpCornerSize(float size) {
        this.size = size;
    }

    @Override // app.shape.CornerSize
    public final float toPx(long shapeSize, Density density) {
        return DpValues.dpToPx(density, this.size);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DpCornerSize)) {
            return false;
        }
        DpCornerSize dpCornerSize = (DpCornerSize) obj;
        // Equality goes through Float.compare (Dp.equals), while hashCode hashes the raw float, so both must agree
        // for equal sizes.
        if (Float.compare(this.size, dpCornerSize.size) == 0) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return Float.hashCode(this.size);
    }

    public final String toString() {
        return "CornerSize(size = " + this.size + ".dp)";
    }
}
