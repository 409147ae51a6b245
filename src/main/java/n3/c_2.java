/* Joins the obfuscated name n3.c_2 to the Kotlin standard library's ContinuationImpl. */
package n3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class c_2 extends ContinuationImpl {
    public c_2(Continuation<Object> completion) {
        super(completion);
    }
}
