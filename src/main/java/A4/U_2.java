/*
 * A substitution that resolves every y_2 key to null.
 */
package A4;

public final class U_2 extends W_2 {

    @Override
    public final T_2 d(y_2 key) {
        return null;
    }

    @Override
    public final String toString() {
        return "Empty TypeSubstitution";
    }
}
