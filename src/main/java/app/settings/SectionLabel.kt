/* The accent chip (app.ui.SectionLabel) as the update row and the sources header name it. */
package app.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun SectionLabel(text: String, accentColor: Color, modifier: Modifier = Modifier, onClick: () -> Unit) =
    app.ui.SectionLabel(text, accentColor, modifier, onClick)
