/*
 * Abstract value made from an e0_2, a y_2 and a boolean flag, with equality, hashing and text
 * built from those three accessors.
 */
package A4;

public abstract class T_2 {
    public abstract e0_2 a();

    public abstract y_2 b();

    public abstract boolean c();

    public abstract T_2 d(B4.g refiner);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof T_2)) {
            return false;
        }
        T_2 other = (T_2) obj;
        // a() is compared by identity and b() with equals.
        if (c() != other.c() || a() != other.a() || !b().equals(other.b())) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = a().hashCode();
        // When b0_2.l(b()) holds, the hash ignores c() and b(): a() hash 5 gives 5*31+19 = 174.
        return b0_2.l(b()) ? hashCode * 31 + 19 : hashCode * 31 + (c() ? 17 : b().hashCode());
    }

    @Override
    public final String toString() {
        // A true c() prints "*" whatever a() and b() are, and INVARIANT prints b() without a
        // prefix.
        if (c()) {
            return "*";
        }
        if (a() == e0_2.INVARIANT) {
            return b().toString();
        }
        return a() + " " + b();
    }
}
