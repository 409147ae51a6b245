/*
 * The Kotlin standard library's ContinuationImpl for continuation classes written in Kotlin, which
 * cannot extend that Kotlin-internal class themselves (ScanContinuation2).
 */
package app.webdav;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class ContinuationImplBase extends ContinuationImpl {
    public ContinuationImplBase(Continuation<Object> completion) {
        super(completion);
    }
}
