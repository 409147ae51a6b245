/* Joins the obfuscated holder J1.B_2 to the library calls it stood for. */
package J1;

public final class B_2 {
    private B_2() {
    }

    /** Result.throwOnFailure. */
    public static void Q(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** Result.createFailure. */
    public static Object y(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }
}
