/*
 * Interface joining MemberDescriptor and DeserializedDescriptor and declaring four accessors:
 * getProto, getNameResolver, getContainerSource and getTypeTable.
 */
package y4;

import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;

import kotlin.reflect.jvm.internal.impl.descriptors.DeserializedDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.MemberDescriptor;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable;

public interface j_2 extends MemberDescriptor, DeserializedDescriptor {
    MessageLite getProto();

    NameResolver getNameResolver();

    i_2 getContainerSource();

    TypeTable getTypeTable();
}
