/*
 * Not Compose: kotlin-reflect's protobuf MessageLite under the name H.o0 that y4.j_2 imports.
 */
package H

/**
 * Not Compose: kotlin-reflect's protobuf MessageLite, the proto a deserialized member (y4.j_2)
 * returns, under the name its package shares with the Compose runtime here.
 */
interface o0 : kotlin.reflect.jvm.internal.impl.protobuf.MessageLite
