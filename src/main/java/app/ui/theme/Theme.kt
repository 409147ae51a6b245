/*
 * The app's one theme: the colours (AppColors), text styles (AuraTypography) and spacing (Dimens)
 * of the dark TV look. AppTheme (app.theme) provides the typography to the composition.
 */
package app.ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The colours, dark background with light text. */
object AppColors {
    val backgroundBase = Color(0xFF0A0E14)

    val textPrimary = Color(0xFFF2F4F8)
    val textSecondary = Color(0xFFB9C1CD)
    val mutedText = Color(0xFF95A0B0)
    val highlightText = Color.White

    val accent = Color(0xFF62D0FF)
    val secondaryAccent = Color.White
    /** Text drawn on an accent-tinted fill. */
    val accentContent = Color.White

    val error = Color(0xFFFF7A7A)
    val danger = Color(0xFFE5484D)
    val dangerText = Color(0xFFFFC2C2)
}

/** The text styles; styles without a colour take the content colour AppTheme sets (textPrimary). */
@Immutable
data class AuraTypography(
    val display: TextStyle = TextStyle(fontSize = 34.sp, lineHeight = 40.sp, fontWeight = FontWeight.SemiBold),
    val headline: TextStyle = TextStyle(fontSize = 30.sp, lineHeight = 38.sp, fontWeight = FontWeight.Bold),
    val heading: TextStyle = TextStyle(fontSize = 22.sp, lineHeight = 28.sp, fontWeight = FontWeight.SemiBold),
    val title: TextStyle = TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = FontWeight.SemiBold),
    val itemTitle: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Medium),
    val subtitle: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 22.sp),
    val body: TextStyle = TextStyle(fontSize = 15.sp, lineHeight = 21.sp),
    val label: TextStyle = TextStyle(fontSize = 13.sp, lineHeight = 18.sp, fontWeight = FontWeight.Medium),
    val style: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium),
    val secondary: TextStyle = TextStyle(fontSize = 13.sp, lineHeight = 18.sp, color = AppColors.textSecondary),
    val caption: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp),
    val hint: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, color = AppColors.mutedText),
    val webRemoteTitle: TextStyle = TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = FontWeight.SemiBold),
    val webRemoteAddr: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontFamily = FontFamily.Monospace, color = AppColors.accent),
    val webRemoteHint: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, color = AppColors.mutedText),
)

val LocalAuraTypography = staticCompositionLocalOf { AuraTypography() }

/** Spacing: the TV safe-area padding and the sizes of a few shared parts. */
object Dimens {
    val horizontalPadding = 48.dp
    val verticalPadding = 27.dp
    /** The player's control bar (the glass pill) is laid out at this height. */
    val controlBarPadding = 84.dp
    val progressRingStroke = 3.dp
}

/** True in performance mode: the shared widgets then draw plain fills instead of translucent layers and glows. */
val LocalPerformanceMode = staticCompositionLocalOf { false }
