/* Joins the obfuscated names of package X2 to Hilt's component marker interfaces. */
package X2

typealias c_2 = dagger.hilt.internal.GeneratedComponent
typealias g = dagger.hilt.components.SingletonComponent
