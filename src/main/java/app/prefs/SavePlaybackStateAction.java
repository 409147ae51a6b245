/*
 * Coroutine lambda that passes three playback values to preferences.d in fixed order: the track
 * ID, the playback position, and the queue IDs joined into one string. create copies the captured
 * fields into a new instance with the preferences argument in L$0; invoke runs that instance once
 * and returns Unit.
 */
package app.prefs;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.collections.CollectionsKt;
import com.solvitec.tv.core.audio.model.PlaybackState;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class SavePlaybackStateAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object L$0;
   public final ArrayList queueIds;
   public final PlaybackState state;
   public final String trackId;

   public SavePlaybackStateAction(String trackId, PlaybackState state, ArrayList queueIds, Continuation completion) {
      super(2, completion);
      this.trackId = trackId;
      this.state = state;
      this.queueIds = queueIds;
   }

   @Override
   public final Continuation create(Object preferences, Continuation completion) {
      ArrayList queueIds = this.queueIds;
      // The same ArrayList reference goes to the new instance, so changes to the list made before
      // the body runs show up in what is joined.
      SavePlaybackStateAction action = new SavePlaybackStateAction(this.trackId, this.state, queueIds, completion);
      action.L$0 = preferences;
      return action;
   }

   @Override
   public final Object invoke(Object preferences, Object completion) {
      SavePlaybackStateAction action = (SavePlaybackStateAction)this.create(preferences, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      action.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      MutablePreferences preferences = (MutablePreferences)this.L$0;
      Preferences.Key key = SettingsKeys.lastTrackId;
      String trackId = this.trackId;
      preferences.set(key, trackId);
      key = SettingsKeys.lastPositionMs;
      // The position is floored at zero before boxing, e.g. -300 becomes 0 and 95000 stays 95000.
      Long position = new Long(RangesKt.coerceAtLeast(this.state.getPositionMs(), (long)0));
      preferences.set(key, position);
      // only the separator is passed; the other arguments keep their defaults
      String queue = CollectionsKt.joinToString(this.queueIds, ",", "", "", -1, "...", null);
      // With the comma separator, a queue of IDs a, b and c is joined as a,b,c.
      key = SettingsKeys.lastQueueIds;
      preferences.set(key, queue);
      return Unit.INSTANCE;
   }
}
