/*
 * A substitution that resolves every KotlinType key to null.
 */
package A4;

public final class U_2 extends TypeSubstitution {

    @Override
    public final T_2 get(KotlinType key) {
        return null;
    }

    @Override
    public final String toString() {
        return "Empty TypeSubstitution";
    }
}
