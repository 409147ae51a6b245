/*
 * Corner size given as a percent of the shape size. It is checked against 0 to 100 when built and
 * compared by exact float value.
 */
package app.shape;

import androidx.compose.ui.unit.Density;
import app.ui.PackedSize;

public final class PercentCornerSize implements CornerSize {

    public final float percent;

    public PercentCornerSize(float percent) {
        this.percent = percent;
        // The field is already set when the check throws. NaN passes because both comparisons are
        // false for it.
        if (percent < 0.0f || percent > 100.0f) {
            throw new IllegalArgumentException("The percent should be in the range of [0, 100]");
        }
    }

    @Override // app.shape.CornerSize
    public final float toPx(long shapeSize, Density density) {
        // Example: percent 25 of a PackedSize.minDimension of 200 gives 0.25 * 200 = 50.
        return (this.percent / 100.0f) * PackedSize.minDimension(shapeSize);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PercentCornerSize)) {
            return false;
        }
        // Float.compare treats -0.0 and 0.0 as different and NaN as equal to itself, which matches
        // Float.hashCode.
        return Float.compare(this.percent, ((PercentCornerSize) obj).percent) == 0;
    }

    public final int hashCode() {
        return Float.hashCode(this.percent);
    }

    public final String toString() {
        return "CornerSize(size = " + this.percent + "%)";
    }
}
