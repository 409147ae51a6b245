/* kotlin-reflect's TypeConstructorMarker under the name the type constructor fragment (A4.O_2) extends. */
package D4

import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker

interface g : TypeConstructorMarker
