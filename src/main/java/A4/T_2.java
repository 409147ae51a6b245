/*
 * Abstract value of a Variance, a KotlinType and a boolean flag, with equality, hashing and text
 * built from those three accessors.
 */
package A4;

import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner;

public abstract class T_2 {
    public abstract Variance getProjectionKind();

    public abstract KotlinType getType();

    public abstract boolean isStarProjection();

    public abstract T_2 refine(KotlinTypeRefiner refiner);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof T_2)) {
            return false;
        }
        T_2 other = (T_2) obj;
        // getProjectionKind() is compared by identity and getType() with equals.
        if (isStarProjection() != other.isStarProjection() || getProjectionKind() != other.getProjectionKind() || !getType().equals(other.getType())) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = getProjectionKind().hashCode();
        // When TypeUtils.noExpectedType(getType()) holds, the hash ignores isStarProjection() and
        // getType(): a getProjectionKind() hash of 5 gives 5*31+19 = 174.
        return TypeUtils.noExpectedType(getType()) ? hashCode * 31 + 19 : hashCode * 31 + (isStarProjection() ? 17 : getType().hashCode());
    }

    @Override
    public final String toString() {
        // A true isStarProjection() prints "*" whatever getProjectionKind() and getType() are, and
        // INVARIANT prints getType() without a
        // prefix.
        if (isStarProjection()) {
            return "*";
        }
        if (getProjectionKind() == Variance.INVARIANT) {
            return getType().toString();
        }
        return getProjectionKind() + " " + getType();
    }
}
