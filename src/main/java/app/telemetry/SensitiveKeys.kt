/*
 * Telemetry's list of sensitive key parts: logEvent drops a property whose lowercased key contains
 * any of them, so credentials and contact details never reach the queue.
 */
package app.telemetry

internal object SensitiveKeys {
    val denylist: List<String> = listOf("token", "password", "passwd", "secret", "key", "auth", "cookie", "email")
}
