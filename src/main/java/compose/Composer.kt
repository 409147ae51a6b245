/* Joins the composer name of package compose to the Compose runtime. */
package compose

typealias GroupComposer = androidx.compose.runtime.Composer
