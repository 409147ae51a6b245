/* Joins the callback types the decompiled helpers name to the Kotlin function types. */
package callback

typealias Callback = () -> Any?
typealias Callback2 = (Any?) -> Any?
