/* Joins the obfuscated members of the R8-merged holder android.support.v4.media.session.b_2: library calls, and the project's focus highlight and buttons. */
package android.support.v4.media.session

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.components.Button
import app.ui.components.ListEntryItem
import app.ui.runWith
import app.ui.tvFocusHighlight

/** The focus highlight (app.ui.tvFocusHighlight), as the screens name it. */
fun Modifier.m(color: Color, scale: Float, radius: Dp = 12.dp): Modifier = tvFocusHighlight(color, scale, radius)

object b_2 {
    /** kotlin-reflect's NameResolver.getClassId(index). */
    fun u(nameResolver: kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver, index: Int) =
        kotlin.reflect.jvm.internal.impl.serialization.deserialization.NameResolverUtilKt.getClassId(nameResolver, index)

    /** MediaSessionCompat.unparcelWithClassLoader(bundle). */
    @JvmStatic
    fun H(bundle: android.os.Bundle?): android.os.Bundle? = MediaSessionCompat.unparcelWithClassLoader(bundle)


    /**
     * The focus highlight as decompiled code calls it: modifier, color, scale, corner radius in dp,
     * onFocused, a parameter the callers leave at its default, and the $default mask.
     */
    @JvmStatic
    fun m(
        modifier: Modifier, color: Color, scale: Float, radius: Float, onFocused: (() -> Any?)?,
        @Suppress("UNUSED_PARAMETER") unused: Any?, @Suppress("UNUSED_PARAMETER") mask: Int,
    ): Modifier = modifier.tvFocusHighlight(color, scale, radius.dp, onFocused?.let { { it(); Unit } })

    /** The same, with the color as its raw value (Color.value). */
    @JvmStatic
    fun m(modifier: Modifier, color: Long, scale: Float, radius: Float, onFocused: (() -> Any?)?, unused: Any?, mask: Int): Modifier =
        m(modifier, Color(color.toULong()), scale, radius, onFocused, unused, mask)

    /** The text button (app.ui.components.Button) with explicit composer arguments; color is raw. */
    @JvmStatic
    fun b(label: String, color: Long, modifier: Modifier, onClick: () -> Any?, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int) {
        runWith(composer) { Button(label, Color(color.toULong()), modifier) { onClick() } }
    }

    /** The list entry (app.ui.components.ListEntryItem) with explicit composer arguments; color is raw. */
    @JvmStatic
    fun d(title: String, value: String, color: Long, onClick: () -> Any?, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int) {
        runWith(composer) { ListEntryItem(title, value, Color(color.toULong())) { onClick() } }
    }
}
