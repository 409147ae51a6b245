/*
 * A source action that carries the source entity to delete.
 */
package app.scan.ui

import com.solvitec.tv.core.data.db.SourceEntity

data class DeleteSource(val source: SourceEntity) : SourceAction
