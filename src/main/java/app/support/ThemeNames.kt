/* The theme's names as package app.support reads them; the theme is app.ui.theme. */
package app.support

typealias AppColors = app.ui.theme.AppColors
typealias AppDimens = app.ui.theme.Dimens
typealias ScanTextStyles = app.ui.theme.AuraTypography

val LocalScanTextStyles = app.ui.theme.LocalAuraTypography
