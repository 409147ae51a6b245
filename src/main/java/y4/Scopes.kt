/*
 * The deserialized scope and class descriptor as the lambdas y4.k_2 and y4.m_2 read them, with only
 * those members: the scope's class names, its non-declared classifier, function and variable names
 * and its proto maps by name (functions, properties, type aliases); the class descriptor's
 * deserialization context and class proto.
 */
package y4

/** DeserializedMemberScope. */
abstract class DeserializedMemberScope(@JvmField val protoMaps: ProtoMaps) {
    abstract fun getClassNames(): Set<*>

    abstract fun getNonDeclaredClassifierNames(): Set<*>?

    abstract fun getNonDeclaredFunctionNames(): Set<*>

    abstract fun getNonDeclaredVariableNames(): Set<*>
}

/** The scope's proto maps by name: functions, properties and type aliases. */
class ProtoMaps(
    @JvmField val functions: Map<*, *>,
    @JvmField val properties: Map<*, *>,
    @JvmField val typeAliases: Map<*, *>,
)

/** DeserializedClassDescriptor. */
class DeserializedClassDescriptor(
    @JvmField val context: DeserializationContext,
    @JvmField val classProto: Any?,
)
