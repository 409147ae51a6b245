/* Joins the semantics names of package semantics to androidx.compose.ui.semantics. */
package semantics

typealias SemanticNode = androidx.compose.ui.semantics.SemanticsNode
typealias SemanticProperties = androidx.compose.ui.semantics.SemanticsProperties
