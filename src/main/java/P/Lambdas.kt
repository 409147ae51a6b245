/* Joins the obfuscated name P.a_2 to the Compose runtime's ComposableLambda. */
package P

import androidx.compose.runtime.internal.ComposableLambda

typealias a_2 = ComposableLambda
