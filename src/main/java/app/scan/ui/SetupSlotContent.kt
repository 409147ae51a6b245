/*
 * Draws one content slot of the setup screens, with kind choosing the panel. Kind 0 draws a scan
 * panel with a QR area, a LAN-address pill and three numbered steps. Kind 1 draws the cover-cache
 * row with a clear button. Any other value draws a single format caption. The two state fields
 * change meaning with kind, so callers must pass values of the matching type or the casts throw
 * ClassCastException during composition. Reading their values in invoke also makes the slot
 * recompose when they change.
 */
package app.scan.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Link
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import app.ui.theme.AuraTypography
import app.ui.components.Button
import com.solvitec.tv.core.audio.model.PlaybackState
import java.util.Locale

// One content slot of the setup screens; kind selects which panel is drawn.
class SetupSlotContent(
    val styles: AuraTypography,
    val cacheSize: State<*>,
    val address: State<*>,
    val kind: Int,
) {
    /**
     * receiver is never read; the output depends only on kind and the three fields.
     */
    @Composable
    fun invoke(receiver: Any) {
        when (kind) {
            0 -> {
                // SpaceBetween keeps the header at the top and the step list at the bottom, with
                // the QR area and the address pill spread between them.
                Column(
                    modifier = Modifier.fillMaxSize().padding(horizontal = 24.dp, vertical = 16.dp),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            text = "手机扫码添加与遥控",
                            style = styles.title.copy(
                                color = Color.White,
                                fontSize = 17.sp,
                                fontWeight = FontWeight.SemiBold,
                                lineHeight = 24.sp,
                            ),
                        )
                        Spacer(Modifier.height(2.dp))
                        Text(
                            text = "使用手机微信或浏览器扫码，免遥控器输入",
                            style = styles.body.copy(
                                color = Color.White.copy(alpha = 0.65f),
                                fontSize = 11.5.sp,
                                lineHeight = 16.sp,
                            ),
                        )
                    }
                    // weight(1f, fill = false) lets the QR area take space the other children
                    // leave free without being stretched past its own size.
                    BoxWithConstraints(
                        modifier = Modifier.weight(1f, fill = false).padding(vertical = 6.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // This panel never reads cacheSize itself; it passes cacheSize, kind 0 and
                        // the BoxWithConstraints scope as receiver to QrSlotContent.
                        QrSlotContent(cacheSize, styles, 0).invoke(this)
                    }
                    // Compose clamps a 999.dp corner radius to half the row's height, so both ends
                    // stay fully round for any text length.
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(999.dp))
                            .background(Color.White.copy(alpha = 0.09f))
                            .border(1.dp, Color.White.copy(alpha = 0.14f), RoundedCornerShape(999.dp))
                            .padding(horizontal = 14.dp, vertical = 5.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            Icons.Rounded.Link,
                            null,
                            Modifier.size(13.dp),
                            tint = Color.White.copy(alpha = 0.78f),
                        )
                        Spacer(Modifier.width(6.dp))
                        // In this kind address must hold a String. A blank or whitespace-only
                        // value such as "  " shows the preparing placeholder, and a long address
                        // is cut to one line with an ellipsis.
                        val lanAddress = address.value as String
                        Text(
                            text = if (!lanAddress.isBlank()) "局域网地址: " + lanAddress else "局域网地址准备中...",
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = styles.body.copy(
                                color = Color.White.copy(alpha = 0.88f),
                                fontSize = 11.5.sp,
                            ),
                        )
                    }
                    // The steps take 92% of the available width, for example 368 dp of 400 dp,
                    // with 5 dp between rows.
                    Column(
                        modifier = Modifier.fillMaxWidth(0.92f),
                        verticalArrangement = Arrangement.spacedBy(5.dp),
                    ) {
                        SetupStepRow("1", "确保手机与电视连接同一 Wi-Fi")
                        SetupStepRow("2", "手机微信或浏览器扫描上方二维码")
                        SetupStepRow("3", "在手机端添加 SMB / WebDAV / Navidrome")
                    }
                }
            }

            1 -> {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(14.dp))
                        .background(Color.White.copy(alpha = 0.07f))
                        .padding(horizontal = 16.dp, vertical = 14.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) gives the texts all the width left after the spacer and button,
                    // so a long caption wraps instead of pushing the button out of the row.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                    ) {
                        Text(text = "4K 封面缓存", style = styles.itemTitle)
                        // cacheSize must hold a Number in MB, and any Number type works through
                        // toFloat. The default locale formats it to one decimal, so 123.456 gives
                        // "123.5", or "123,5" where a comma is the decimal mark. The 500 MB limit
                        // appears only in this text.
                        Text(
                            text = "当前已用 ${"%.1f".format(
                                Locale.getDefault(),
                                (cacheSize.value as Number).toFloat(),
                            )} MB（自动上限 500 MB，超出自动清理旧封面）",
                            style = styles.caption,
                        )
                    }
                    Spacer(Modifier.width(12.dp))
                    // Here address is written as a Boolean flag, and a non-MutableState fails only
                    // when clicked. remember keeps one lambda across recompositions, so the button
                    // gets a stable onClick. A click only sets the flag to true and never clears
                    // it.
                    @Suppress("UNCHECKED_CAST")
                    val onClear = remember { { (address as MutableState<Boolean>).value = true } }
                    Button(
                        "清理缓存",
                        AppColors.accent,
                        onClick = onClear,
                    )
                }
            }

            else -> {
                // Explicit label first, then the current track's format, then a fixed fallback
                val displayAddr = cacheSize.value as String?
                    ?: (address.value as PlaybackState).currentTrack?.qualityLabel()
                    ?: "FLAC · 24bit/96kHz"
                // With a null cacheSize value and a current track, its quality label is shown.
                // With no track, the fixed string is shown. A
                // non-null value that is not a String throws.
                Text(
                    text = displayAddr,
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
                    style = styles.caption,
                )
            }
        }
    }
}
