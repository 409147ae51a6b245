/*
 * Shared table of setting keys: every public static final field builds one h1.e_2 from a fixed
 * snake_case name when the class loads. The Put…Action coroutine lambdas in this package read
 * these same instances and pass them, with a value, to the preferences object.
 */
package app.prefs;

/**
 * Abstract with only static members, so it serves as a holder and cannot be instantiated directly.
 */
public abstract class SettingsKeys {
   public static final h1.e_2 onboardingDone = new h1.e_2("onboarding_done");
   public static final h1.e_2 performanceMode = new h1.e_2("performance_mode");
   public static final h1.e_2 immersiveTimeoutSec = new h1.e_2("immersive_timeout_sec");
   public static final h1.e_2 beatGlowEnabled = new h1.e_2("beat_glow_enabled");
   public static final h1.e_2 lyricOffsetMs = new h1.e_2("lyric_offset_ms");
   public static final h1.e_2 acousticPreset = new h1.e_2("acoustic_preset");
   public static final h1.e_2 replayGain = new h1.e_2("replay_gain");
   public static final h1.e_2 hiresPassthrough = new h1.e_2("hires_passthrough");
   public static final h1.e_2 gapless = new h1.e_2("gapless");
   public static final h1.e_2 cacheLimitMb = new h1.e_2("cache_limit_mb");
   public static final h1.e_2 showDemoTracks = new h1.e_2("show_demo_tracks");
   public static final h1.e_2 pairingToken = new h1.e_2("pairing_token");
   /**
    * These three keys are written one after another in a single SavePlaybackStateAction run.
    */
   public static final h1.e_2 lastTrackId = new h1.e_2("last_track_id");
   public static final h1.e_2 lastPositionMs = new h1.e_2("last_position_ms");
   public static final h1.e_2 lastQueueIds = new h1.e_2("last_queue_ids");
   public static final h1.e_2 installId = new h1.e_2("install_id");
   public static final h1.e_2 telemetryEnabled = new h1.e_2("telemetry_enabled");
   public static final h1.e_2 customUpdateManifestUrl = new h1.e_2("custom_update_manifest_url");
}
