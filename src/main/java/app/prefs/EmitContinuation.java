/*
 * Saved state for resuming FlowCollector.emit. result and label carry the resume value and
 * position, no local is kept in a field, and invokeSuspend calls collector.emit again with a null
 * value and this object.
 */
package app.prefs;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final FlowCollector collector;

   public EmitContinuation(FlowCollector collector, Continuation completion) {
      super(completion);
      this.collector = collector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // the sign bit tells the suspend function that it is being resumed
      this.label |= Integer.MIN_VALUE;
      return this.collector.emit(null, this);
   }
}
