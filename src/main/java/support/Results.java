/* Joins the decompiler's name support.Results to the Kotlin Result helpers it stood for. */
package support;

public final class Results {
    private Results() {
    }

    /** Result.throwOnFailure. */
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
