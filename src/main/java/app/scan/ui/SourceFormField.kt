/*
 * A field row of the add-source form (SourceFormContent): app.ui.MetricRow (label, value or
 * placeholder) that opens the field's editor on OK; the focus comes back to it when the editor closes.
 */
package app.scan.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import app.ui.LocalEditorOpener
import app.ui.MetricRow

/** A field row of the form; onClick is the field's PromptAction. */
@Composable
fun SourceFormField(title: String, value: String, placeholder: String, accentColor: Color, onClick: () -> Any?) {
    val opener = LocalEditorOpener.current
    val focus = remember { FocusRequester() }
    Box(Modifier.focusRequester(focus)) {
        MetricRow(title, value, placeholder, accentColor) {
            opener?.value = focus
            onClick()
        }
    }
}
