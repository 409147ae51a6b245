/*
 * Renders the web remote card with a QR code for a phone to scan, the local network address, a
 * short hint and a pairing reset action. The QR content and the address arrive as State, so the
 * card recomposes when they change, and blank values are handled in place. The caller passes a
 * FocusRequester so it can move focus to the reset action. The reset itself is handed to the view
 * model.
 */
package app.scan.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.qr.QrCodeImage
import app.ui.theme.AppColors
import app.ui.theme.AuraTypography
import app.ui.SectionLabel

fun LazyListScope.webRemoteItem(
    qrContent: State<String>,
    typography: AuraTypography,
    focusRequester: FocusRequester,
    viewModel: SettingsViewModel,
    localUrl: State<String>,
) {
    item {
        // Modifier order matters: clip comes before background so the tint is rounded, and padding
        // comes after it so the content is inset inside the tinted card.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White.copy(alpha = 0.06f))
                .padding(18.dp),
            horizontalArrangement = Arrangement.spacedBy(22.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The QR code is only drawn once there is content to encode
            if (qrContent.value.isNotBlank()) QrCodeImage(qrContent.value, null, 136.dp)

            // weight(1f) gives the text column the rest of the row, or the full width when no QR
            // code is drawn.
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("手机扫码 Web / PWA 遥控器", style = typography.webRemoteTitle)
                // A blank address shows a starting-up placeholder instead of an empty value.
                Text("局域网地址：${localUrl.value.ifBlank { "启动中..." }}", style = typography.webRemoteAddr)
                Text("手机浏览器可“添加到主屏幕”，随时选歌、切歌、添音源。", style = typography.webRemoteHint)
                Spacer(Modifier.height(2.dp))
                // The focusRequester is attached here, so focus requests from the caller land on
                // this reset action.
                SectionLabel(
                    "重置配对码（吊销旧手机连接）",
                    AppColors.accent,
                    Modifier.focusRequester(focusRequester),
                ) {
                    viewModel.resetPairing()
                }
            }
        }
    }
}
