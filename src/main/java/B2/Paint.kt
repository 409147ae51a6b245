/* Joins the obfuscated B2.a_2 to androidx.compose.ui.graphics. */
package B2

typealias a_2 = androidx.compose.ui.graphics.AndroidPaint
