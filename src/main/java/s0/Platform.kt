/* Joins the obfuscated s0.X_2 to androidx.compose.ui.platform. */
package s0

typealias X_2 = androidx.compose.ui.platform.UriHandler
