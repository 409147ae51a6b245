/*
 * Saved state for resuming SessionManager.ensureInstallId. result and label carry the resume value
 * and position, L$0 keeps one value across the suspension, and invokeSuspend hands this same
 * object back to ensureInstallId so it can continue.
 */
package app.prefs;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EnsureInstallIdContinuation extends ContinuationImpl {
   public Object L$0;
   public Object result;
   public int label;
   public final SessionManager owner;

   public EnsureInstallIdContinuation(SessionManager owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // the sign bit tells the suspend function that it is being resumed
      this.label |= Integer.MIN_VALUE;
      return this.owner.ensureInstallId(this);
   }
}
