/* The accent chip (app.ui.SectionLabel) as the source rows name it. */
package app.ui.support

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun SectionLabel(text: String, accentColor: Color, modifier: Modifier = Modifier, onClick: () -> Unit) =
    app.ui.SectionLabel(text, accentColor, modifier, onClick)
