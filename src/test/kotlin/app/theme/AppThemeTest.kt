package app.theme

import android.app.Application
import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import app.ui.GlassPanelCall
import app.ui.GlassStyle
import app.ui.Text
import app.ui.aura.Palette
import app.ui.background.GradientBackground
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A panel body as the screens hand it over: a content class that draws Text with the given composer. */
private class PanelBody : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) =
        Text("正在播放", null, Color.Unspecified, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w960dp-h540dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppThemeTest {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    // The app's manifest declares no ComponentActivity; the test host registers it before the rule launches it.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val context = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }).around(compose)

    @Suppress("UNCHECKED_CAST")
    @Test
    fun themedContentClassShowsGlassPanelTextOverTheAuraBackdrop() {
        val root: @Composable () -> Unit = {
            GradientBackground(Palette(Color(0xFF1E3E4E), Color(0xFF3F362E), Color.White), null, 0f) {
                GlassPanelCall.glassPanel(Modifier, GlassStyle.Pill, RoundedCornerShape(999.dp), 0f, null,
                    PanelBody(), currentComposer, 0, 24)
            }
        }
        compose.setContent { AppTheme(false, root as (Composer, Int) -> Unit) }

        compose.onNodeWithText("正在播放").assertIsDisplayed()
        val view = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The corner shows the dimmed base; the primary glow centred at a quarter of the width tints its area.
        val corner = bitmap.getPixel(view.width - 2, 2)
        val glow = bitmap.getPixel(view.width / 4, view.height * 3 / 10)
        assertNotEquals(corner, glow)
        assertEquals(0xFF, android.graphics.Color.alpha(corner))
        assertNotEquals(Color.White.toArgb(), corner)
    }
}
