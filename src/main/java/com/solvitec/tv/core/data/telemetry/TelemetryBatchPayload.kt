/*
 * Groups telemetry events with install and device details into one serializable batch object.
 */
package com.solvitec.tv.core.data.telemetry

import kotlinx.serialization.Serializable

@Serializable
data class TelemetryBatchPayload(
    val app: String = "lunaglass-tv",
    val installId: String,
    val deviceModel: String,
    val androidApi: Int,
    val events: List<TelemetryEvent>
)
