/* Joins the obfuscated text-style names of package L0 to androidx.compose.ui.text.style. */
package L0

import androidx.compose.ui.text.style.TextAlign

/** The TextAlign whose raw value is value (3 is TextAlign.Center); a value class hashes to its raw Int. */
fun g(value: Int): TextAlign = TextAlign.values().first { it.hashCode() == value }

typealias h_2 = androidx.compose.ui.text.style.TextDecoration
