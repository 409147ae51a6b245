/*
 * One serializable lyric line: start time in milliseconds, text, optional secondary text.
 */
package com.solvitec.tv.core.audio.model

import kotlinx.serialization.Serializable

@Serializable
data class LyricLine(
    val timestampMs: Long,
    val text: String,
    val secondaryText: String? = null
)
