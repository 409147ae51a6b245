/*
 * Serializable request pairing a track id with raw LRC text content.
 */
package com.solvitec.tv.core.webserver

import kotlinx.serialization.Serializable

@Serializable
data class LrcUploadRequest(
    val trackId: String,
    val lrcContent: String,
)
