/*
 * Coroutine lambda that passes SettingsKeys.acousticPreset and the captured AcousticPreset's
 * constant name to preferences.set. create binds the preferences argument to L$0 on a new instance
 * carrying the same enum value, invoke runs it straight away, and invokeSuspend unpacks L$0 as a
 * MutablePreferences.
 */
package app.prefs;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import app.audio.AcousticPreset;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class PutAcousticPresetAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public final AcousticPreset enumValue;
   public Object L$0;

   public PutAcousticPresetAction(AcousticPreset enumValue, Continuation completion) {
      super(2, completion);
      this.enumValue = enumValue;
   }

   @Override
   public final Continuation create(Object preferences, Continuation completion) {
      PutAcousticPresetAction action = new PutAcousticPresetAction(this.enumValue, completion);
      action.L$0 = preferences;
      return action;
   }

   @Override
   public final Object invoke(Object preferences, Object completion) {
      PutAcousticPresetAction action = (PutAcousticPresetAction)this.create(preferences, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      action.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      MutablePreferences preferences = (MutablePreferences)this.L$0;
      Preferences.Key key = SettingsKeys.acousticPreset;
      // name() returns the enum constant's declared identifier, so renaming a constant changes the
      // string passed; a null enumValue would throw here.
      String name = this.enumValue.name();
      preferences.set(key, name);
      return Unit.INSTANCE;
   }
}
