/*
 * Wraps a SimpleType together with an int kind. replaceDelegate rewraps a new SimpleType, keeping
 * kind 0 as 0 and turning any other kind into 1. isMarkedNullable is false only for kind 0.
 */
package A4;

public final class C_2 extends DelegatingSimpleTypeImpl {
    public final int kind;

    public C_2(SimpleType delegate, int kind) {
        super(delegate);
        this.kind = kind;
    }

    @Override
    public final DelegatingSimpleType replaceDelegate(SimpleType delegate) {
        switch (kind) {
            case 0:
                return new C_2(delegate, 0);
            default:
                return new C_2(delegate, 1);
        }
    }

    @Override
    public final boolean isMarkedNullable() {
        switch (kind) {
            case 0:
                return false;
            default:
                return true;
        }
    }
}
