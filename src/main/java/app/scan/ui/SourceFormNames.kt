/*
 * Names the add-source form (SourceFormContent) uses for things that stand elsewhere: the theme's
 * colours and text styles, and its field row, which is app.ui.MetricRow (label, value or
 * placeholder, opens the field's editor on OK).
 */
package app.scan.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.MetricRow

typealias AppColors = app.ui.theme.AppColors
typealias ScanTextStyles = app.ui.theme.AuraTypography

/** A field row of the form; onClick is the field's PromptAction. */
@Composable
fun TextInputComposable(title: String, value: String, placeholder: String, accentColor: Color, onClick: () -> Any?) =
    MetricRow(title, value, placeholder, accentColor) { onClick() }
