/*
 * Puts a source's address into the one form the scanners and clients read. normalize runs when a
 * source is saved; resolve runs where a stored source is used, so rows saved in another form (an
 * address without a scheme, a separate port) still reach the right server. Subsonic and WebDAV
 * hosts become base URLs with scheme and port; SMB hosts lose a smb:// prefix, and an SMB address
 * host/share[/folder] without a share path gives its share path; local paths and the demo source
 * only lose surrounding blanks.
 */
package util

import app.network.toBaseUrl
import com.solvitec.tv.core.audio.model.SourceType
import com.solvitec.tv.core.data.db.SourceEntity

object SourceUrls {
    /** Ports at which an address without a scheme is taken to speak https. */
    private val HTTPS_PORTS = setOf(443, 5006)

    fun normalize(source: SourceEntity): SourceEntity {
        val trimmed = source.copy(
            host = source.host.trim(),
            shareOrRootPath = source.shareOrRootPath.trim(),
            username = source.username.trim(),
            domain = source.domain.trim(),
        )
        return when (runCatching { SourceType.valueOf(trimmed.type) }.getOrNull()) {
            SourceType.SUBSONIC, SourceType.WEBDAV -> if (trimmed.host.isBlank()) trimmed else trimmed.copy(
                host = withPort(trimmed.host, trimmed.port).toBaseUrl(HTTPS_PORTS),
                port = null,
            )
            SourceType.SMB -> trimmed.host.removePrefix("smb://").trim('/', '\\').let { host ->
                if (trimmed.shareOrRootPath.isEmpty() && '/' in host) {
                    trimmed.copy(host = host.substringBefore('/'), shareOrRootPath = host.substringAfter('/'))
                } else trimmed.copy(host = host)
            }
            else -> trimmed
        }
    }

    fun resolve(source: SourceEntity): SourceEntity = normalize(source)

    /** Writes [port] into the address's authority unless the address already names a port. */
    private fun withPort(host: String, port: Int?): String {
        if (port == null) return host
        val scheme = host.substringBefore("://", "")
        val rest = host.substringAfter("://")
        val authority = rest.substringBefore('/')
        if (authority.substringAfterLast(']').contains(':')) return host
        val withPort = "$authority:$port" + rest.removePrefix(authority)
        return if (scheme.isEmpty()) withPort else "$scheme://$withPort"
    }
}
