/*
 * A checked exception that carries only a message, with no cause or other state.
 */
package A4;

public final class X_2 extends Exception {
    public X_2(String message) {
        super(message);
    }
}
