/* Joins the obfuscated names of package U4 to kotlinx.coroutines. */
package U4

import kotlinx.coroutines.CoroutineScope

typealias c_2 = CoroutineScope
