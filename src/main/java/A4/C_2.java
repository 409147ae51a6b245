/*
 * Wraps a D_2 together with an int kind h. F0 rewraps a new D_2, keeping kind 0 as 0 and turning
 * any other kind into 1. v0 is false only for kind 0.
 */
package A4;

public final class C_2 extends q_2 {
    public final int h;

    public C_2(D_2 delegate, int kind) {
        super(delegate);
        h = kind;
    }

    @Override
    public final p_2 F0(D_2 delegate) {
        switch (h) {
            case 0:
                return new C_2(delegate, 0);
            default:
                return new C_2(delegate, 1);
        }
    }

    @Override
    public final boolean v0() {
        switch (h) {
            case 0:
                return false;
            default:
                return true;
        }
    }
}
