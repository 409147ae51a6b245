/* Joins the obfuscated name h3.B_2 to the Kotlin standard library: its field a is Unit. */
package h3;

public final class B_2 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

    private B_2() {
    }
}
