/* Small numeric helper used by the acoustic presets. */
package util

object MathUtils {
    fun clamp(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)
}
