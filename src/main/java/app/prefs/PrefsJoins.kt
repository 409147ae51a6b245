/*
 * The Put…Action writers as edit transforms: each Put…Action(value) gives the Java lambda as the
 * edit transform it is, so it can be passed to DataStore.edit or invoked on a MutablePreferences
 * inside one.
 */
package app.prefs

import androidx.datastore.preferences.core.MutablePreferences
import app.audio.AcousticPreset

typealias PreferencesTransform = suspend (MutablePreferences) -> Unit

/** A Java edit lambda seen as the suspend transform it compiles to. */
@Suppress("UNCHECKED_CAST")
fun asTransform(action: Function2<*, *, *>): PreferencesTransform = action as PreferencesTransform

fun PutAcousticPresetAction(preset: AcousticPreset) = asTransform(PutAcousticPresetAction(preset, null))
fun PutBeatGlowAction(enabled: Boolean) = asTransform(PutBeatGlowAction(enabled, null))
fun PutGaplessAction(enabled: Boolean) = asTransform(PutGaplessAction(enabled, null))
fun PutImmersiveTimeoutAction(seconds: Int) = asTransform(PutImmersiveTimeoutAction(seconds, null))
fun PutOnboardingDoneAction() = asTransform(PutOnboardingDoneAction(2, null))
fun PutPerformanceModeAction(enabled: Boolean) = asTransform(PutPerformanceModeAction(enabled, null))
fun PutReplayGainAction(enabled: Boolean) = asTransform(PutReplayGainAction(enabled, null))
fun PutShowDemoTracksAction(enabled: Boolean) = asTransform(PutShowDemoTracksAction(enabled, null))
fun PutTelemetryEnabledAction(enabled: Boolean) = asTransform(PutTelemetryEnabledAction(enabled, null))
fun PutUpdateManifestUrlAction(url: String) = asTransform(PutUpdateManifestUrlAction(url, null))
