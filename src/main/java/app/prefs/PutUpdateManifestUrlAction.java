/*
 * Coroutine lambda that passes SettingsKeys.customUpdateManifestUrl and the captured text,
 * trimmed, to preferences.set. create places the preferences argument in L$0 on a new instance
 * holding the same text, invoke runs it once and returns Unit, and invokeSuspend does the trimming
 * at call time.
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
import kotlin.text.StringsKt;

public final class PutUpdateManifestUrlAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object L$0;
   public final String text;

   public PutUpdateManifestUrlAction(String text, Continuation completion) {
      super(2, completion);
      this.text = text;
   }

   @Override
   public final Continuation create(Object preferences, Continuation completion) {
      PutUpdateManifestUrlAction action = new PutUpdateManifestUrlAction(this.text, completion);
      action.L$0 = preferences;
      return action;
   }

   @Override
   public final Object invoke(Object preferences, Object completion) {
      PutUpdateManifestUrlAction action = (PutUpdateManifestUrlAction)this.create(preferences, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      action.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      MutablePreferences preferences = (MutablePreferences)this.L$0;
      Preferences.Key key = SettingsKeys.customUpdateManifestUrl;
      String url = this.text;
      // Surrounding whitespace is removed, e.g. "  abc  " becomes "abc"; trim's result is turned
      // back into a String with toString before it is passed.
      preferences.set(key, StringsKt.trim((CharSequence)url).toString());
      return Unit.INSTANCE;
   }
}
