/* The theme around the Compose root (MainContent); the theme itself is app.ui.theme. */
package app.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.theme.AppColors
import app.ui.theme.AuraTypography
import app.ui.theme.LocalAuraTypography
import app.ui.theme.LocalPerformanceMode

/**
 * Provides the typography, light text on the dark background and the performance flag, and shows
 * content, a content class invoked with the current composer, on the background colour.
 */
@Composable
fun AppTheme(performanceMode: Boolean, content: (Composer, Int) -> Unit) {
    val typography = remember { AuraTypography() }
    CompositionLocalProvider(
        LocalAuraTypography provides typography,
        LocalPerformanceMode provides performanceMode,
        LocalContentColor provides AppColors.textPrimary,
        LocalTextStyle provides typography.body,
    ) {
        Box(Modifier.fillMaxSize().background(AppColors.backgroundBase)) {
            content.invoke(currentComposer, 0)
        }
    }
}
