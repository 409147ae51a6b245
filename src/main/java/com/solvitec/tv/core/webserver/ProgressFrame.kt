/*
 * Serializable frame holding a type tag plus position and duration in milliseconds.
 */
package com.solvitec.tv.core.webserver

import kotlinx.serialization.Serializable

@Serializable
data class ProgressFrame(
    val type: String,
    val positionMs: Long,
    val durationMs: Long,
) {
    /**
     * Fixes the type tag, so callers pass only timing values.
     */
    constructor(positionMs: Long, durationMs: Long) : this(
        type = "playback_progress",
        positionMs = positionMs,
        durationMs = durationMs,
    )
}
