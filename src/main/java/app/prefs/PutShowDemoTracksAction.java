/*
 * Coroutine lambda that passes SettingsKeys.showDemoTracks and the captured enabled flag to
 * preferences.set. create binds the preferences argument into L$0 of a new instance with the same
 * flag, invoke runs that instance once and answers Unit, and invokeSuspend makes the single call
 * after checking the resume value.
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

public final class PutShowDemoTracksAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public final boolean enabled;
   public Object L$0;

   public PutShowDemoTracksAction(boolean enabled, Continuation completion) {
      super(2, completion);
      this.enabled = enabled;
   }

   @Override
   public final Continuation create(Object preferences, Continuation completion) {
      PutShowDemoTracksAction action = new PutShowDemoTracksAction(this.enabled, completion);
      action.L$0 = preferences;
      return action;
   }

   @Override
   public final Object invoke(Object preferences, Object completion) {
      PutShowDemoTracksAction action = (PutShowDemoTracksAction)this.create(preferences, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      action.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      MutablePreferences preferences = (MutablePreferences)this.L$0;
      Preferences.Key key = SettingsKeys.showDemoTracks;
      // The flag is autoboxed to Boolean.TRUE or Boolean.FALSE before being passed.
      Boolean enabled = this.enabled;
      preferences.set(key, enabled);
      return Unit.INSTANCE;
   }
}
