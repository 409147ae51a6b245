/*
 * Reads a source's stored connection details for the streaming data sources.
 */
package app.smb

import app.repository.SourceLoader
import com.solvitec.tv.core.data.db.SourceDao
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/** The connection details of source [sourceId], or null when there is no such source. */
suspend fun SourceDao.getNetworkCredentials(sourceId: String): NetworkCredentials? =
    SourceLoader(this, sourceId).load()

/**
 * The server address of a WebDAV source: the host as entered (with or without scheme), with the
 * stored port added when the host names none.
 */
val NetworkCredentials.url: String
    get() {
        val base = host.trim().let { if (it.contains("://")) it else "http://$it" }
        val authority = base.substringAfter("://").substringBefore('/')
        if (port == null || authority.contains(':')) return base
        return base.toHttpUrlOrNull()?.newBuilder()?.port(port)?.build()?.toString()?.trimEnd('/') ?: base
    }
