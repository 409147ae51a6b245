/* The text button (app.ui.components.Button), as a dialog's buttons name it. */
package app.ui.render

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.components.Button

@Composable
fun DialogButton(text: String, color: Color, onClick: () -> Unit) = Button(text, color, Modifier, onClick)
