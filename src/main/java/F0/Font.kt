/* Joins the obfuscated font names of package F0 to androidx.compose.ui.text.font. */
package F0

import androidx.compose.ui.text.font.FontWeight

object k_2 {
    @JvmField
    val j: FontWeight = FontWeight.SemiBold
}
