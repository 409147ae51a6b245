/*
 * Coroutine lambda that passes SettingsKeys.replayGain and the captured boolean to preferences.set.
 * create gives each invocation its own instance, with the preferences argument in L$0 and the same
 * flag, and invokeSuspend casts L$0 to MutablePreferences before the call.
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

public final class PutReplayGainAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public final boolean enabled;
   public Object L$0;

   public PutReplayGainAction(boolean enabled, Continuation completion) {
      super(2, completion);
      this.enabled = enabled;
   }

   @Override
   public final Continuation create(Object preferences, Continuation completion) {
      PutReplayGainAction action = new PutReplayGainAction(this.enabled, completion);
      action.L$0 = preferences;
      return action;
   }

   @Override
   public final Object invoke(Object preferences, Object completion) {
      // Runs the fresh instance synchronously; its result is discarded and Unit is returned.
      PutReplayGainAction action = (PutReplayGainAction)this.create(preferences, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      action.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows if resumed with a failure, so nothing reaches d.
      ResultKt.throwOnFailure(result);
      MutablePreferences preferences = (MutablePreferences)this.L$0;
      Preferences.Key key = SettingsKeys.replayGain;
      Boolean enabled = this.enabled;
      preferences.set(key, enabled);
      return Unit.INSTANCE;
   }
}
