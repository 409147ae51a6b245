/* Joins the obfuscated P.a_2 to the Compose runtime. */
package P

typealias a_2 = androidx.compose.runtime.internal.ComposableLambda
