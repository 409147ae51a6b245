/*
 * Builds the home screen. HomeScreen collects the web remote's pairing URL, LAN IP and address
 * flows as State and keeps a ticking clock and a scan error in remembered state. It hands
 * all of these, with the callbacks, to HomeContent inside a gradient background. Scanning local
 * and USB storage first asks for the media permission when it is not held. SetupStepRow and
 * QuickActionButton are small styled pieces, and the button restyles
 * itself from its own focus.
 */
@file:JvmName("HomeComposablesKt")

package app.scan.ui

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.aura.ActionDispatcher
import app.ui.aura.Palette
import app.ui.background.GradientBackground
import app.ui.theme.LocalAuraTypography
import app.ui.tvFocusHighlight
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay

/**
 * Held at top level so every HomeScreen composition passes the same Palette instance to
 * GradientBackground rather than building a new one.
 */
val homeBackgroundPalette = Palette(Color(0xFF1E3E4E), Color(0xFF3F362E), Color.White)

/**
 * The badge has a fixed 18dp size and is clipped to a circle, so a title longer than a short mark
 * is cut off; the text is limited to one line and ends in an ellipsis when too long.
 */
@Composable
fun SetupStepRow(title: String, text: String) {
    val typography = LocalAuraTypography.current
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Small round badge holding the title
        Box(
            modifier = Modifier
                .size(18.dp)
                .clip(CircleShape)
                .background(Color.White.copy(alpha = 0.14f)),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = title,
                style = typography.caption.copy(
                    color = Color.White.copy(alpha = 0.92f),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                ),
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = text,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = typography.caption.copy(
                color = Color.White.copy(alpha = 0.78f),
                fontSize = 11.5.sp,
                lineHeight = 16.sp,
            ),
        )
    }
}

@Composable
fun HomeScreen(
    onOpenLibrary: () -> Unit,
    onPlayDemo: () -> Unit,
    onOpenManualSettings: () -> Unit,
    viewModel: SettingsViewModel = viewModel(),
) {
    val context = LocalContext.current
    val typography = LocalAuraTypography.current
    val pairingUrl = viewModel.pairingUrlFlow.collectAsState()
    val ipAddress = viewModel.ipAddressFlow.collectAsState()
    val serverUrl = viewModel.serverUrlFlow.collectAsState()
    val focusRequester = remember { FocusRequester() }
    // Formats the current time as 24-hour HH:mm in the device locale; the remembered state
    // survives recomposition and is refreshed by the ticking effect below.
    val clock = remember {
        mutableStateOf(SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date()))
    }
    val pickerError = remember { mutableStateOf<String?>(null) }
    // The media permission's answer: granted clears the message and scans local and USB storage
    // (the saved source moves the screen on to the library); denied leaves a message in pickerError.
    val permissionRequest = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        ActionDispatcher(viewModel, pickerError, 3).invoke(granted)
    }
    // "Scan local and USB": scans at once when the media permission is held, else asks for it.
    val onPickFolder: () -> Unit = {
        WorkerActions(context, viewModel, permissionRequest, pickerError).invoke()
    }

    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    // Keyed on Unit, each effect starts once when HomeScreen enters composition and is cancelled
    // when it leaves, which ends this endless loop at its delay; ticking every second shows a
    // minute change, say 09:59 to 10:00, within about a second.
    LaunchedEffect(Unit) {
        // Keeps the on-screen clock current
        while (true) {
            delay(1_000L)
            clock.value = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
        }
    }
    // Kept in its own effect because collect suspends for as long as the screen is shown, like the
    // clock loop, so sharing one effect would stop the other from running; each emission navigates
    // to the library.
    LaunchedEffect(Unit) {
        viewModel.openLibraryRequests.collect { onOpenLibrary() }
    }

    GradientBackground(homeBackgroundPalette, null, 0f) {
        HomeContent(
            typography,
            ipAddress,
            clock,
            pickerError,
            pairingUrl,
            serverUrl,
            focusRequester,
            onPickFolder,
            viewModel,
            onPlayDemo,
            onOpenManualSettings,
        ).invoke(this)
    }
}

/**
 * Focus is the only local state: it moves the animated background alpha from 0.07 to 0.18, the
 * border from 0.16 alpha at 1dp to 0.95 at 2dp, the icon tint from 0.85 to 1 and the label to
 * bold.
 */
@Composable
fun QuickActionButton(
    icon: ImageVector,
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val typography = LocalAuraTypography.current
    var isFocused by remember { mutableStateOf(false) }
    val background by animateColorAsState(
        targetValue = if (isFocused) Color.White.copy(alpha = 0.18f) else Color.White.copy(alpha = 0.07f),
        label = "quickActionBg",
    )
    val borderColor by animateColorAsState(
        targetValue = if (isFocused) Color.White.copy(alpha = 0.95f) else Color.White.copy(alpha = 0.16f),
        label = "quickActionBorder",
    )
    // onFocusChanged sits before clickable so it sees the focus of the element clickable makes
    // focusable; clip precedes background so the fill follows the 14dp rounded shape, and padding
    // comes last so the whole 52dp row stays clickable.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(52.dp)
            .onFocusChanged { isFocused = it.isFocused }
            .tvFocusHighlight(Color.White, 1.03f, 14.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(background)
            .border((if (isFocused) 2 else 1).dp, borderColor, RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = Color.White.copy(alpha = if (isFocused) 1f else 0.85f),
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = label,
            style = typography.body.copy(
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = if (isFocused) FontWeight.Bold else FontWeight.SemiBold,
                lineHeight = 22.sp,
            ),
        )
    }
}
