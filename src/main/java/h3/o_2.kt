/*
 * Joins the obfuscated name h3.o_2, kotlin.Result in its boxed form. Java code cannot call Result's
 * constructor, so box gives the boxed Result of a raw result value: a plain value, or a failure
 * made by J1.B_2.y (which the boxed Result then reports as a failure).
 */
@file:JvmName("o_2")

package h3

fun box(value: Any?): Any = Result.success(value)
