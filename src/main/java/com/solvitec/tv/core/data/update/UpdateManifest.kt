package com.solvitec.tv.core.data.update

import kotlinx.serialization.Serializable

/**
 * Every field except versionCode and versionName has a default, so a manifest that leaves the
 * others out still decodes; blank URL fields never start with "http", so httpUrls drops them.
 */
@Serializable
data class UpdateManifest(
    val packageName: String = "",
    val versionCode: Int,
    val versionName: String,
    val minSdk: Int = 26,
    val minSupportedCode: Int = 0,
    val forceUpdate: Boolean = false,
    val fileSize: Long = 0L,
    val sizeBytes: Long = 0L,
    val sha256: String = "",
    val apkUrls: List<String> = emptyList(),
    val apkUrl: String = "",
    val downloadUrl: String = "",
    val changelog: List<String> = emptyList(),
    val releaseNotes: String = "",
) {
    /** Trimmed URLs starting with "http" from apkUrls, apkUrl and downloadUrl, in that order, without duplicates. */
    fun httpUrls(): List<String> =
        (
            apkUrls.mapNotNull { url ->
                url.trim().takeIf { it.startsWith("http") }
            } + listOfNotNull(
                apkUrl.trim().takeIf { it.startsWith("http") },
                downloadUrl.trim().takeIf { it.startsWith("http") },
            )
        ).distinct()
}
