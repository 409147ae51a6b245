/* Joins the obfuscated name Z2.a_2 to Hilt's entry point marker interface. */
package Z2

typealias a_2 = dagger.hilt.internal.GeneratedEntryPoint
