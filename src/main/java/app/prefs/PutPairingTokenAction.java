/*
 * Coroutine lambda of two arguments that hands SettingsKeys.pairingToken and the captured token
 * string to preferences.set. Each invoke builds a new instance through create, which copies value
 * and parks the preferences argument in L$0; invokeSuspend casts L$0 to MutablePreferences and
 * makes the single call.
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

public final class PutPairingTokenAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object L$0;
   /**
    * Captured at construction and copied into every instance create makes.
    */
   public final String value;

   public PutPairingTokenAction(String value, Continuation completion) {
      super(2, completion);
      this.value = value;
   }

   @Override
   public final Continuation create(Object preferences, Continuation completion) {
      PutPairingTokenAction action = new PutPairingTokenAction(this.value, completion);
      action.L$0 = preferences;
      return action;
   }

   @Override
   public final Object invoke(Object preferences, Object completion) {
      PutPairingTokenAction action = (PutPairingTokenAction)this.create(preferences, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      action.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Throws the stored failure if resumed with one, before the preferences are touched.
      ResultKt.throwOnFailure(result);
      MutablePreferences preferences = (MutablePreferences)this.L$0;
      Preferences.Key key = SettingsKeys.pairingToken;
      preferences.set(key, this.value);
      return Unit.INSTANCE;
   }
}
