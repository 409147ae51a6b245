/* Joins the obfuscated names of package a3 to javax.inject and Dagger: a provider, and its caching wrapper. */
package a3

import dagger.internal.DoubleCheck

typealias c_2 = javax.inject.Provider<Any>

object a_2 {
    fun a(provider: c_2): c_2 = DoubleCheck.provider(provider)
}
