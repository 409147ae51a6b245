/* kotlin-reflect's ClassifierDescriptor under the name the type constructor fragment (A4.O_2) gives it. */
package I3

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor

interface i_2 : ClassifierDescriptor
