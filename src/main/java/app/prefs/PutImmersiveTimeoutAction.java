/*
 * Coroutine lambda that passes SettingsKeys.immersiveTimeoutSec and a clamped seconds value to
 * preferences.set. create copies the raw int into a new instance bound to the preferences argument
 * through L$0, and invoke runs that instance once, returning Unit.
 */
package app.prefs;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.ranges.RangesKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class PutImmersiveTimeoutAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object L$0;
   /**
    * Raw seconds as supplied; it is not clamped until invokeSuspend runs.
    */
   public final int value;

   public PutImmersiveTimeoutAction(int value, Continuation completion) {
      super(2, completion);
      this.value = value;
   }

   @Override
   public final Continuation create(Object preferences, Continuation completion) {
      PutImmersiveTimeoutAction action = new PutImmersiveTimeoutAction(this.value, completion);
      action.L$0 = preferences;
      return action;
   }

   @Override
   public final Object invoke(Object preferences, Object completion) {
      PutImmersiveTimeoutAction action = (PutImmersiveTimeoutAction)this.create(preferences, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      action.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      MutablePreferences preferences = (MutablePreferences)this.L$0;
      Preferences.Key key = SettingsKeys.immersiveTimeoutSec;
      // the timeout is kept between 10 and 60 seconds
      int seconds = RangesKt.coerceIn(this.value, 10, 60);
      // For example 5 becomes 10, 30 stays 30 and 90 becomes 60; the clamped int is then boxed as
      // an Integer.
      Integer boxed = new Integer(seconds);
      preferences.set(key, boxed);
      return Unit.INSTANCE;
   }
}
