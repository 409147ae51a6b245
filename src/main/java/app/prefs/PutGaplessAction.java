/*
 * Coroutine lambda that hands SettingsKeys.gapless and the captured boolean to preferences.set. Each
 * invoke creates a copy via create, with the preferences argument placed in L$0, then runs it;
 * invokeSuspend rethrows a failed resume value, casts L$0 to MutablePreferences and makes the
 * single call.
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

public final class PutGaplessAction extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Fixed at construction; passing the other setting means building a new action with the other
    * value.
    */
   public final boolean enabled;
   public Object L$0;

   public PutGaplessAction(boolean enabled, Continuation completion) {
      super(2, completion);
      this.enabled = enabled;
   }

   @Override
   public final Continuation create(Object preferences, Continuation completion) {
      PutGaplessAction action = new PutGaplessAction(this.enabled, completion);
      action.L$0 = preferences;
      return action;
   }

   @Override
   public final Object invoke(Object preferences, Object completion) {
      PutGaplessAction action = (PutGaplessAction)this.create(preferences, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      action.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      MutablePreferences preferences = (MutablePreferences)this.L$0;
      Preferences.Key key = SettingsKeys.gapless;
      Boolean enabled = this.enabled;
      preferences.set(key, enabled);
      return Unit.INSTANCE;
   }
}
