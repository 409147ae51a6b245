/* The theme's names as package app.soundscape reads them; the theme is app.ui.theme. */
package app.soundscape

typealias AppColors = app.ui.theme.AppColors
typealias ScanTextStyles = app.ui.theme.AuraTypography
