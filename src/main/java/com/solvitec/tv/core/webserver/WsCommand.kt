/*
 * Serializable command keyed by an action string, with optional parameters that are null when
 * absent.
 */
package com.solvitec.tv.core.webserver

import kotlinx.serialization.Serializable

@Serializable
data class WsCommand(
    val action:       String,
    val positionMs:   Long?    = null,
    val volumePercent: Int?    = null,
    val trackId:      String?  = null,
    val fromIndex:    Int?     = null,
    val toIndex:      Int?     = null,
    val queueIndex:   Int?     = null,
    val playlistName: String?  = null,
)
