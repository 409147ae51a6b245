/*
 * material3's Text as the screens and panels call it: Text's 17 arguments (colors as Long values,
 * TextUnits as packed Longs, TextOverflow as its raw Int) followed by the composer, the two $changed
 * words and the $default mask, in which a set bit means "use the default". The call runs the real
 * Text in a composable lambda invoked with that composer.
 */
package app.ui

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

/** A TextUnit from its packed form: the unit type in bits 32-39, the value's float bits below. */
private fun textUnitOf(packed: Long): TextUnit =
    TextUnit(Float.fromBits(packed.toInt()), TextUnitType(packed and 0xFF00000000L))

/** The TextOverflow whose raw value is value; a value class hashes to its raw Int. */
private fun textOverflowOf(value: Int): TextOverflow =
    listOf(TextOverflow.Clip, TextOverflow.Ellipsis, TextOverflow.Visible).first { it.hashCode() == value }

/** material3 Text with a Long color value. */
fun Text(
    text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: FontStyle?, fontWeight: FontWeight?,
    fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?,
    lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
    onTextLayout: ((TextLayoutResult) -> Unit)?, style: TextStyle?, composer: Composer, changed: Int, changed1: Int,
    default: Int,
) = Text(
    text, modifier, Color(color.toULong()), fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration,
    textAlign, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1,
    default,
)

/**
 * material3 Text. The $changed words describe Text's own parameters to the compiled code; the
 * source call inside the lambda lets the compiler work them out again, so they are not handed on.
 */
fun Text(
    text: String, modifier: Modifier?, color: Color, fontSize: Long, fontStyle: FontStyle?, fontWeight: FontWeight?,
    fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?,
    lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
    onTextLayout: ((TextLayoutResult) -> Unit)?, style: TextStyle?, composer: Composer,
    @Suppress("UNUSED_PARAMETER") changed: Int, @Suppress("UNUSED_PARAMETER") changed1: Int, default: Int,
) {
    fun given(index: Int) = default and (1 shl index) == 0
    val content: @Composable () -> Unit = {
        Text(
            text = text,
            modifier = if (given(1) && modifier != null) modifier else Modifier,
            color = if (given(2)) color else Color.Unspecified,
            fontSize = if (given(3)) textUnitOf(fontSize) else TextUnit.Unspecified,
            fontStyle = if (given(4)) fontStyle else null,
            fontWeight = if (given(5)) fontWeight else null,
            fontFamily = if (given(6)) fontFamily else null,
            letterSpacing = if (given(7)) textUnitOf(letterSpacing) else TextUnit.Unspecified,
            textDecoration = if (given(8)) textDecoration else null,
            textAlign = if (given(9)) textAlign else null,
            lineHeight = if (given(10)) textUnitOf(lineHeight) else TextUnit.Unspecified,
            overflow = if (given(11)) textOverflowOf(overflow) else TextOverflow.Clip,
            softWrap = if (given(12)) softWrap else true,
            maxLines = if (given(13)) maxLines else Int.MAX_VALUE,
            minLines = if (given(14)) minLines else 1,
            onTextLayout = if (given(15)) onTextLayout else null,
            style = if (given(16) && style != null) style else LocalTextStyle.current,
        )
    }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke(composer, 0)
}
