/* The theme's names as package app.ui.viewmodel reads them; the theme is app.ui.theme. */
package app.ui.viewmodel

typealias ScanColors = app.ui.theme.AppColors
typealias ScanTextStyles = app.ui.theme.AuraTypography
