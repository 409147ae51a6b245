/* kotlin-reflect's KotlinTypeRefiner under the name the type projection fragment (A4.T_2) takes. */
package B4

import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner

abstract class g : KotlinTypeRefiner()
