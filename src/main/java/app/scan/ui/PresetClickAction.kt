/*
 * Turns an acoustic preset choice into click callbacks: one that only switches the preset and one
 * that also stores it.
 */
package app.scan.ui

import androidx.lifecycle.viewModelScope
import app.audio.AcousticPreset
import kotlinx.coroutines.launch

/**
 * Only sets the preset on the controller, and nothing is persisted.
 */
fun presetSelectAction(viewModel: SettingsViewModel, preset: AcousticPreset): () -> Unit = {
    viewModel.playbackEngine.setPreset(preset)
}

// Switches the preset and then stores it in the background
fun presetApplyAction(viewModel: SettingsViewModel, preset: AcousticPreset): () -> Unit = {
    viewModel.playbackEngine.setPreset(preset)
    viewModel.viewModelScope.launch { viewModel.persistAcousticPreset(preset) }
}
