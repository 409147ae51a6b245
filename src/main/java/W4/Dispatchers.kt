/* Joins the obfuscated name W4.d_2 to kotlinx.coroutines' Dispatchers. */
package W4

import kotlinx.coroutines.Dispatchers

object d_2 {
    val g get() = Dispatchers.IO
}
