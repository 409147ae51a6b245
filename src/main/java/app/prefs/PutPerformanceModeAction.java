/*
 * Coroutine lambda that passes SettingsKeys.performanceMode and the captured enabled flag to
 * preferences.set. create produces a new instance carrying the flag with the preferences argument
 * stored in L$0; invoke runs it immediately and returns Unit regardless of the body's result.
 */
package app.prefs;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class PutPerformanceModeAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public final boolean enabled;
   public Object L$0;

   public PutPerformanceModeAction(boolean enabled, Continuation completion) {
      super(2, completion);
      this.enabled = enabled;
   }

   @Override
   public final Continuation create(Object preferences, Continuation completion) {
      PutPerformanceModeAction action = new PutPerformanceModeAction(this.enabled, completion);
      action.L$0 = preferences;
      return action;
   }

   @Override
   public final Object invoke(Object preferences, Object completion) {
      PutPerformanceModeAction action = (PutPerformanceModeAction)this.create(preferences, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      action.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failure delivered as the resume value is rethrown, skipping the call.
      ResultKt.throwOnFailure(result);
      MutablePreferences preferences = (MutablePreferences)this.L$0;
      Preferences.Key key = SettingsKeys.performanceMode;
      // Autoboxing turns the flag into Boolean.TRUE or Boolean.FALSE.
      Boolean enabled = this.enabled;
      preferences.set(key, enabled);
      return Unit.INSTANCE;
   }
}
