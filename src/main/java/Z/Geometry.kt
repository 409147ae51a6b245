/*
 * Joins the obfuscated geometry names of package Z to androidx.compose.ui.geometry. f_2 is a Size in
 * its packed form a (width's float bits in the high 32 bits, height's in the low), as the decompiled
 * code carries it; c_2 reads an Offset's coordinates.
 */
package Z

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size

/** A packed Size; its companion holds Size's width (d), height (b), minDimension (c) and equals (a). */
class f_2(@JvmField val a: Long) {
    override fun equals(other: Any?): Boolean = other is f_2 && other.a == a

    override fun hashCode(): Int = a.hashCode()

    companion object {
        @JvmStatic
        fun d(size: Size): Float = size.width

        @JvmStatic
        fun b(size: Size): Float = size.height

        /** Size.minDimension of a packed Size. */
        @JvmStatic
        fun c(packed: Long): Float = minOf(Float.fromBits((packed ushr 32).toInt()), Float.fromBits(packed.toInt()))

        /** Size.equals on packed Sizes. */
        @JvmStatic
        fun a(first: Long, second: Long): Boolean = first == second
    }
}

/** Offset's x (d) and y (e). */
object c_2 {
    @JvmStatic
    fun d(offset: Offset): Float = offset.x

    @JvmStatic
    fun e(offset: Offset): Float = offset.y
}
