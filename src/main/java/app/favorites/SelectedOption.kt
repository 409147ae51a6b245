/* The value StateUpdater's kind 10 stores; no screen builds that kind. */
package app.favorites

object SelectedOption
