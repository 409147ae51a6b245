/*
 * Shared table of setting keys: every public static final field builds one typed key from a fixed
 * snake_case name when the class loads. The Put…Action coroutine lambdas in this package read
 * these same instances and pass them, with a value, to the preferences object.
 */
package app.prefs;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

/**
 * Abstract with only static members, so it serves as a holder and cannot be instantiated directly.
 */
public abstract class SettingsKeys {
   public static final Preferences.Key<Boolean> onboardingDone = PreferencesKeys.booleanKey("onboarding_done");
   public static final Preferences.Key<Boolean> performanceMode = PreferencesKeys.booleanKey("performance_mode");
   public static final Preferences.Key<Integer> immersiveTimeoutSec = PreferencesKeys.intKey("immersive_timeout_sec");
   public static final Preferences.Key<Boolean> beatGlowEnabled = PreferencesKeys.booleanKey("beat_glow_enabled");
   public static final Preferences.Key<Long> lyricOffsetMs = PreferencesKeys.longKey("lyric_offset_ms");
   public static final Preferences.Key<String> acousticPreset = PreferencesKeys.stringKey("acoustic_preset");
   public static final Preferences.Key<Boolean> replayGain = PreferencesKeys.booleanKey("replay_gain");
   public static final Preferences.Key<Boolean> hiresPassthrough = PreferencesKeys.booleanKey("hires_passthrough");
   public static final Preferences.Key<Boolean> gapless = PreferencesKeys.booleanKey("gapless");
   public static final Preferences.Key<Integer> cacheLimitMb = PreferencesKeys.intKey("cache_limit_mb");
   public static final Preferences.Key<Boolean> showDemoTracks = PreferencesKeys.booleanKey("show_demo_tracks");
   public static final Preferences.Key<String> pairingToken = PreferencesKeys.stringKey("pairing_token");
   /**
    * These three keys are written one after another in a single SavePlaybackStateAction run.
    */
   public static final Preferences.Key<String> lastTrackId = PreferencesKeys.stringKey("last_track_id");
   public static final Preferences.Key<Long> lastPositionMs = PreferencesKeys.longKey("last_position_ms");
   public static final Preferences.Key<String> lastQueueIds = PreferencesKeys.stringKey("last_queue_ids");
   public static final Preferences.Key<String> installId = PreferencesKeys.stringKey("install_id");
   public static final Preferences.Key<Boolean> telemetryEnabled = PreferencesKeys.booleanKey("telemetry_enabled");
   public static final Preferences.Key<String> customUpdateManifestUrl = PreferencesKeys.stringKey("custom_update_manifest_url");
   public static final Preferences.Key<Boolean> pauseOnUnplug = PreferencesKeys.booleanKey("pause_on_unplug");
}
