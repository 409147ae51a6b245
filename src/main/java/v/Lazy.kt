/* Joins the obfuscated lazy-list names of package v to androidx.compose.foundation.lazy. */
package v

import androidx.compose.foundation.lazy.LazyItemScope

typealias d_2 = LazyItemScope
