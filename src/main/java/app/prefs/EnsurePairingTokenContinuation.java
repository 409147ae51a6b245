/*
 * Saved state for resuming SessionManager.ensurePairingToken. L$0 holds a SessionManager across
 * the suspension, result and label track the resume value and position, and invokeSuspend calls
 * ensurePairingToken again with this object.
 */
package app.prefs;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EnsurePairingTokenContinuation extends ContinuationImpl {
   public SessionManager L$0;
   public Object result;
   public int label;
   public final SessionManager owner;

   public EnsurePairingTokenContinuation(SessionManager owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // the sign bit tells the suspend function that it is being resumed
      this.label |= Integer.MIN_VALUE;
      return this.owner.ensurePairingToken(this);
   }
}
