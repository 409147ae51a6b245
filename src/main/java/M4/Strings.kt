/* Joins the obfuscated name M4.r_2 to the Kotlin standard library's string functions. */
package M4

object r_2 {
    fun q0(text: CharSequence): Boolean = text.isBlank()
}
