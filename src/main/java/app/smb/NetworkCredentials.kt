/*
 * Server address, optional port and share, and login details for one source.
 */
package app.smb

data class NetworkCredentials(
    val host: String,
    val port: Int?,
    val share: String?,
    val username: String,
    val password: String,
    val domain: String,
)
