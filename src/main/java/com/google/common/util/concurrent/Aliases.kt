/* Joins the obfuscated name com.google.common.util.concurrent.z_2 to Guava's ListenableFuture. */
package com.google.common.util.concurrent

typealias z_2<V> = ListenableFuture<V>
