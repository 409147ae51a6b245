/* Joins the obfuscated names of package v3 to the Kotlin function types. */
package v3

typealias a_2 = () -> Any?
typealias k_2 = (Any?) -> Any?
typealias n_2 = (Any?, Any?) -> Any?
typealias o_2 = (Any?, Any?, Any?) -> Any?
