/*
 * Saved state for resuming FlowCollector.emit. result and label carry the resume value and
 * position, no local is kept in a field, and invokeSuspend calls flow.emit again with a null value
 * and this object.
 */
package app.prefs;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final FlowCollector flow;

   public EmitContinuation(FlowCollector flow, Continuation completion) {
      super(completion);
      this.flow = flow;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // the sign bit tells the suspend function that it is being resumed
      this.label |= Integer.MIN_VALUE;
      return this.flow.emit(null, this);
   }
}
