/* The single value that StateSetterAction kind 5 puts into its state holder. */
package app.scan.ui

object ScanSetting
