/*
 * Coroutine lambda that passes SettingsKeys.beatGlowEnabled and the captured flag to
 * preferences.set. create copies the flag into a fresh instance with the preferences argument in
 * L$0, invoke runs it once and yields Unit, and invokeSuspend rethrows a failed resume value
 * before making the call.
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

public final class PutBeatGlowAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public final boolean enabled;
   public Object L$0;

   public PutBeatGlowAction(boolean enabled, Continuation completion) {
      super(2, completion);
      this.enabled = enabled;
   }

   @Override
   public final Continuation create(Object preferences, Continuation completion) {
      PutBeatGlowAction action = new PutBeatGlowAction(this.enabled, completion);
      action.L$0 = preferences;
      return action;
   }

   @Override
   public final Object invoke(Object preferences, Object completion) {
      // A new instance is made on each call, so the captured flag never changes between runs.
      PutBeatGlowAction action = (PutBeatGlowAction)this.create(preferences, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      action.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      MutablePreferences preferences = (MutablePreferences)this.L$0;
      Preferences.Key key = SettingsKeys.beatGlowEnabled;
      // Autoboxed to Boolean.TRUE or Boolean.FALSE before the call.
      Boolean enabled = this.enabled;
      preferences.set(key, enabled);
      return Unit.INSTANCE;
   }
}
