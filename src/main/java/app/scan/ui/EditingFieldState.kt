/*
 * Describes a text field being edited and the callback that receives the confirmed text.
 */
package app.scan.ui

data class EditingFieldState(val title: String, val hint: String, val initialValue: String, val isPassword: Boolean, val onConfirm: (String) -> Unit)
