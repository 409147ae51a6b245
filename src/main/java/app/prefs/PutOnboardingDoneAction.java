/*
 * Coroutine lambda that passes SettingsKeys.onboardingDone with Boolean.TRUE to preferences.set; it
 * captures no value, so it can only ever pass true. create builds a fresh instance with arity 2
 * and the preferences argument in L$0, and invoke runs that instance once.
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

public final class PutOnboardingDoneAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object L$0;

   /**
    * Unlike the other put actions the arity comes in as a parameter; create always supplies 2,
    * matching Function2.
    */
   public PutOnboardingDoneAction(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation create(Object preferences, Continuation completion) {
      PutOnboardingDoneAction action = new PutOnboardingDoneAction(2, completion);
      action.L$0 = preferences;
      return action;
   }

   @Override
   public final Object invoke(Object preferences, Object completion) {
      PutOnboardingDoneAction action = (PutOnboardingDoneAction)this.create(preferences, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      action.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      MutablePreferences preferences = (MutablePreferences)this.L$0;
      Preferences.Key key = SettingsKeys.onboardingDone;
      Boolean done = Boolean.TRUE;
      preferences.set(key, done);
      return Unit.INSTANCE;
   }
}
