/* The one value StateSetterAction's kind 5 puts into its state; no screen builds that kind. */
package app.scan.ui

object ScanSetting
