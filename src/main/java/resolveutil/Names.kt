/* The fully qualified name of a descriptor, as NullabilityAnalyzer asks for it. */
package resolveutil

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.name.FqNameUnsafe
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils

object DescriptorNames {
    fun nameOf(descriptor: DeclarationDescriptor): FqNameUnsafe = DescriptorUtils.getFqName(descriptor)
}
