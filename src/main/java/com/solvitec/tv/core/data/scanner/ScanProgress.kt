package com.solvitec.tv.core.data.scanner

import kotlinx.serialization.Serializable

/**
 * Scan phase progress.
 * 扫描阶段进度。
 */
@Serializable
data class ScanProgress(
    val isScanning: Boolean = false,
    val sourceId: String? = null,
    val sourceName: String = "",
    val scannedCount: Int = 0,
    val currentItem: String = "",
    val lastError: String? = null
)
