/*
 * A Size in its packed form (width's float bits in the high 32 bits, height's in the low), as the
 * text paint keeps the size it built a shader for and the corner sizes receive a shape's size.
 */
package app.ui

/** A packed Size; equal to another of the same packed value. */
class PackedSize(@JvmField val packedValue: Long) {
    override fun equals(other: Any?): Boolean = other is PackedSize && other.packedValue == packedValue

    override fun hashCode(): Int = packedValue.hashCode()

    companion object {
        /** Size.minDimension of a packed Size. */
        @JvmStatic
        fun minDimension(packed: Long): Float = minOf(Float.fromBits((packed ushr 32).toInt()), Float.fromBits(packed.toInt()))
    }
}
