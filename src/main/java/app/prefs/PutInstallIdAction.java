/*
 * Two-argument coroutine lambda that passes SettingsKeys.installId and its captured value to
 * preferences.set. create makes a fresh copy bound to the preferences argument through L$0, invoke
 * runs that copy at once, and invokeSuspend reads L$0 back as a MutablePreferences before the call.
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

public final class PutInstallIdAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object L$0;
   public final String value;

   public PutInstallIdAction(String value, Continuation completion) {
      super(2, completion);
      this.value = value;
   }

   @Override
   public final Continuation create(Object preferences, Continuation completion) {
      PutInstallIdAction action = new PutInstallIdAction(this.value, completion);
      action.L$0 = preferences;
      return action;
   }

   @Override
   public final Object invoke(Object preferences, Object completion) {
      PutInstallIdAction action = (PutInstallIdAction)this.create(preferences, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      // Whatever invokeSuspend returns is dropped; invoke always answers Unit.
      action.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed resume value is rethrown here, so d is not reached on failure.
      ResultKt.throwOnFailure(result);
      MutablePreferences preferences = (MutablePreferences)this.L$0;
      Preferences.Key key = SettingsKeys.installId;
      preferences.set(key, this.value);
      return Unit.INSTANCE;
   }
}
