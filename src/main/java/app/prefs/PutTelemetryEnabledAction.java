/*
 * Coroutine lambda that passes SettingsKeys.telemetryEnabled and the captured flag to
 * preferences.set. A call to invoke goes through create, which makes a new instance carrying the
 * flag with the preferences argument in L$0, then runs invokeSuspend on it once.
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

public final class PutTelemetryEnabledAction extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Set once at construction; passing the opposite setting needs a new action.
    */
   public final boolean enabled;
   public Object L$0;

   public PutTelemetryEnabledAction(boolean enabled, Continuation completion) {
      super(2, completion);
      this.enabled = enabled;
   }

   @Override
   public final Continuation create(Object preferences, Continuation completion) {
      PutTelemetryEnabledAction action = new PutTelemetryEnabledAction(this.enabled, completion);
      action.L$0 = preferences;
      return action;
   }

   @Override
   public final Object invoke(Object preferences, Object completion) {
      PutTelemetryEnabledAction action = (PutTelemetryEnabledAction)this.create(preferences, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      action.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed resume value is rethrown here before L$0 is read.
      ResultKt.throwOnFailure(result);
      MutablePreferences preferences = (MutablePreferences)this.L$0;
      Preferences.Key key = SettingsKeys.telemetryEnabled;
      Boolean enabled = this.enabled;
      preferences.set(key, enabled);
      return Unit.INSTANCE;
   }
}
