package com.solvitec.tv.core.data.scanner

import kotlinx.serialization.Serializable

/**
 * Tag enrichment phase progress.
 * 补标签阶段进度。
 */
@Serializable
data class TagEnrichmentProgress(
    val isEnriching: Boolean = false,
    val sourceId: String? = null,
    val enrichedCount: Int = 0,
    val pendingCount: Int = 0
)
