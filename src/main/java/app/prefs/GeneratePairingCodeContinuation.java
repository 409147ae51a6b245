/*
 * Saved state for resuming SessionManager.generatePairingCode. A String is kept in L$0 across the
 * suspension, result and label carry the resume value and position, and invokeSuspend re-enters
 * generatePairingCode with this object.
 */
package app.prefs;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GeneratePairingCodeContinuation extends ContinuationImpl {
   public String L$0;
   public Object result;
   public int label;
   public final SessionManager owner;

   public GeneratePairingCodeContinuation(SessionManager owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // the sign bit tells the suspend function that it is being resumed
      this.label |= Integer.MIN_VALUE;
      return this.owner.generatePairingCode(this);
   }
}
