/* kotlin-reflect's ProtoBuf.Type under the name the metadata fragments use. */
package e4

typealias Q_2 = kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Type
