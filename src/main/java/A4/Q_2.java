/*
 * Resolves a KotlinType key by passing the result of its getConstructor() to the abstract get.
 */
package A4;

public abstract class Q_2 extends TypeSubstitution {
    public static final TypeConstructorSubstitutionCompanion Companion = new TypeConstructorSubstitutionCompanion();

    public abstract T_2 get(O_2 typeConstructor);

    @Override
    public final T_2 get(KotlinType key) {
        return get(key.getConstructor());
    }
}
