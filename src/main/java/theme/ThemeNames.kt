/* The theme's names as package theme reads them; the theme is app.ui.theme. */
package theme

typealias AppColors = app.ui.theme.AppColors
typealias ScanTextStyles = app.ui.theme.AuraTypography
