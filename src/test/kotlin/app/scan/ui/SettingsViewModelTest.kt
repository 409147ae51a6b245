/*
 * Checks the settings view model on the test container, with a TelemetryQueue and an
 * UpdateInstaller built here. The toggles are expected to reach the player engine at once and the
 * settings store later. Clearing the cover cache is expected to update the measured cache size.
 * stored() reads the store fresh on each call, so the runUntil loops poll it until the
 * asynchronous writes land.
 */
package app.scan.ui

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.audio.player.RobolectricAudio.runUntil
import app.soundscape.Bindings
import app.telemetry.TelemetryQueue
import app.update.UpdateInstaller
import app.webserver.RemoteServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsViewModelTest {
    private val bindings = Bindings(ApplicationProvider.getApplicationContext())
    private val telemetry = TelemetryQueue(bindings.context, bindings.session)

    private fun viewModel() = SettingsViewModel(bindings.repository, bindings.player, bindings.session, bindings.coverCache,
        RemoteServer(bindings.context, bindings.player, bindings.repository, bindings.session),
        UpdateInstaller(bindings.context, bindings.session, telemetry), telemetry)

    private fun stored() = runBlocking { bindings.session.settings.first() }

    @After
    fun close() = bindings.close()

    @Test
    fun togglesApplyToTheEngineAndAreStored() {
        val vm = viewModel()
        // Collecting in the view model's scope keeps settingsState live; the test then waits until
        // it matches the store, so the toggles act on loaded values.
        vm.viewModelScope.launch { vm.settingsState.collect {} }
        runUntil { vm.settingsState.value == stored() }
        // Performance mode is switched off first, so the toggle below always turns it on.
        if (stored().performanceMode) {
            vm.togglePerformanceMode()
            runUntil { !vm.settingsState.value.performanceMode }
        }
        val before = stored()
        // The glow is switched on so that performance mode has something to switch off.
        bindings.player.setGlow(true)

        // Performance mode on switches the glow off and keeps the glow choice.
        vm.togglePerformanceMode()
        // Metering stops synchronously on the toggle, before anything is stored.
        assertFalse(bindings.player.compressor.meteringEnabled)
        vm.toggleGapless()
        // pauseAtEndOfMediaItems equals the old gapless value, so turning gapless on clears it and
        // turning it off sets it.
        assertEquals(before.gaplessEnabled, bindings.player.getPlayer().pauseAtEndOfMediaItems)
        vm.toggleTelemetry()
        vm.cycleImmersiveTimeout()
        // The timeout cycles 12 → 15 → 30 → 12; any other starting value goes to 12.
        val nextTimeout = when (before.immersiveTimeoutSec) { 12 -> 15; 15 -> 30; else -> 12 }
        runUntil {
            stored().let {
                it.performanceMode && it.gaplessEnabled != before.gaplessEnabled &&
                    it.telemetryEnabled != before.telemetryEnabled && it.immersiveTimeoutSec == nextTimeout
            }
        }
        // The stored beat-glow choice is unchanged, so performance mode overrides the engine
        // without rewriting the setting.
        assertEquals(before.beatGlowEnabled, stored().beatGlowEnabled)
    }

    @Test
    fun clearingTheCoverCacheEmptiesItAndMeasuresItAgain() {
        // A 1 MiB file in the cover directory is expected to show as a size of 1f.
        val cover = File(bindings.coverCache.webpDir, "1_400.webp").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(1024 * 1024)) }
        val vm = viewModel()
        runUntil { vm.cacheSizeFlow.value == 1f }

        vm.clearCoverCache()
        // After clearing, the size is measured again as 0 and the file is gone.
        runUntil { vm.cacheSizeFlow.value == 0f }
        assertFalse(cover.exists())
    }
}
