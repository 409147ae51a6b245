/* Reads a Compose state that holds a Boolean (the settings actions keep flags in untyped states). */
package app.ui

import androidx.compose.runtime.State

fun getBooleanValue(state: State<*>): Boolean = state.value as Boolean
