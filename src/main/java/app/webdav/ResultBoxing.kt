/*
 * kotlin.Result in its boxed form, for Java code, which cannot call Result's constructor: box gives
 * the boxed Result of a raw result value, a plain value or a failure made by createFailure (which
 * the boxed Result then reports as a failure).
 */
@file:JvmName("ResultBoxing")

package app.webdav

fun box(value: Any?): Any = Result.success(value)
