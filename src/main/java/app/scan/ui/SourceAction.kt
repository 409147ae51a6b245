/* An action on a source that waits for the user's confirmation (DeleteSource). */
package app.scan.ui

sealed interface SourceAction
