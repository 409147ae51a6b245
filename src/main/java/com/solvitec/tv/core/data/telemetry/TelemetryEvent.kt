/*
 * Holds one serializable telemetry event with timestamp, install and version details; props
 * defaults to empty.
 */
package com.solvitec.tv.core.data.telemetry

import kotlinx.serialization.Serializable

@Serializable
data class TelemetryEvent(
    val event: String,
    val ts: Long,
    val day: String,
    val installId: String,
    val versionCode: Int,
    val versionName: String,
    val props: Map<String, String> = emptyMap()
)
