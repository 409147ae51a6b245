/*
 * Serializable WebSocket frame from the server: a type tag with the player's state.
 */
package com.solvitec.tv.core.webserver

import com.solvitec.tv.core.audio.model.PlaybackState
import kotlinx.serialization.Serializable

@Serializable
data class WsServerEvent(
    val type: String,
    val data: PlaybackState,
)
