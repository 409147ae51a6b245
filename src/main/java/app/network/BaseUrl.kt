/*
 * Turns a server address typed by the user ("nas.local:5005", "https://nas/dav/") into a base URL
 * without a trailing slash. An address that names no scheme gets https when its port is one of
 * [httpsPorts], http otherwise.
 */
package app.network

fun String.toBaseUrl(httpsPorts: Set<Int>): String {
    val address = trim().trimEnd('/')
    if (address.contains("://")) return address
    val port = address.substringBefore('/').substringAfterLast(':', "").toIntOrNull()
    val scheme = if (port != null && port in httpsPorts) "https" else "http"
    return "$scheme://$address"
}
