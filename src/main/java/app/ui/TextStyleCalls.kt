/*
 * TextStyle.copy as the scan screens call it: color (as a Long value), fontSize, fontWeight,
 * letterSpacing and lineHeight, with copy's default mask (bit 1 color, 2 fontSize, 4 fontWeight,
 * 1 shl 7 letterSpacing, 1 shl 17 lineHeight; a set bit keeps the style's own value). The two other
 * arguments are always null with their bits set, and are not used.
 */
package app.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

object TextStyleCalls {
    private fun textUnitOf(packed: Long): TextUnit =
        TextUnit(Float.fromBits(packed.toInt()), TextUnitType(packed and 0xFF00000000L))

    /** TextStyle.copy with a lineHeight TextUnit. */
    @JvmStatic
    fun copy(
        style: TextStyle, color: Long, fontSize: TextUnit, fontWeight: FontWeight?, @Suppress("UNUSED_PARAMETER") unused1: Any?,
        letterSpacing: Long, lineHeight: TextUnit, @Suppress("UNUSED_PARAMETER") unused2: Any?, mask: Int,
    ): TextStyle {
        fun given(index: Int) = mask and (1 shl index) == 0
        return style.copy(
            color = if (given(0)) Color(color.toULong()) else style.color,
            fontSize = if (given(1)) fontSize else style.fontSize,
            fontWeight = if (given(2)) fontWeight else style.fontWeight,
            letterSpacing = if (given(7)) textUnitOf(letterSpacing) else style.letterSpacing,
            lineHeight = if (given(17)) lineHeight else style.lineHeight,
        )
    }

    /** TextStyle.copy with a packed lineHeight. */
    @JvmStatic
    fun copy(
        style: TextStyle, color: Long, fontSize: TextUnit, fontWeight: FontWeight?, unused1: Any?,
        letterSpacing: Long, lineHeight: Long, unused2: Any?, mask: Int,
    ): TextStyle = copy(style, color, fontSize, fontWeight, unused1, letterSpacing, textUnitOf(lineHeight), unused2, mask)
}
