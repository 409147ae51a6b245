/*
 * Resolves a y_2 key by passing the result of its b0() to the abstract g.
 */
package A4;

public abstract class Q_2 extends W_2 {
    public static final d_2 b = new d_2();

    public abstract T_2 g(O_2 typeConstructor);

    @Override
    public final T_2 d(y_2 key) {
        return g(key.b0());
    }
}
