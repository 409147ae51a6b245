/* The theme's names as package app.ui reads them; the theme is app.ui.theme. */
package app.ui

typealias AppColors = app.ui.theme.AppColors
typealias ScanTextStyles = app.ui.theme.AuraTypography

val LocalAppTypography = app.ui.theme.LocalAuraTypography
