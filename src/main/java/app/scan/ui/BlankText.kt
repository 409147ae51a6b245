/* CharSequence.isBlank, called with the text as its argument. */
package app.scan.ui

fun isBlank(text: CharSequence): Boolean = text.isBlank()
