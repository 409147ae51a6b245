/*
 * Lays out the home screen as a single Compose column: a top bar, a headline, a status message,
 * two equal glass cards and a footer hint. Its invoke reads the string holders directly during
 * composition, so changes to them redraw the screen. The pairing and address holders, the focus
 * requester, the view model and the three callbacks are not used here; they are only passed on to
 * the two card contents.
 */
package app.scan.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.GraphicEq
import androidx.compose.material.icons.rounded.Wifi
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.GlassStyle
import app.ui.GlassPanel
import app.ui.theme.Dimens
import app.ui.theme.AuraTypography

/**
 * Keeps no state of its own. Every field comes from the creator and is held for the life of the
 * instance, so invoking it again always shows the current values of the shared holders.
 */
internal class HomeContent(
    private val theme: AuraTypography,
    private val lanIp: State<String>,
    private val clock: MutableState<String>,
    private val message: MutableState<String?>,
    private val pairingUrl: State<*>,
    private val lanAddress: State<*>,
    private val focusRequester: FocusRequester,
    private val onScan: () -> Unit,
    private val viewModel: SettingsViewModel,
    private val onPlayDemo: () -> Unit,
    private val onAddSource: () -> Unit
) {

    // Content drawn inside the ambient background.
    @Composable
    operator fun invoke(boxScope: BoxScope) {
        // The column is centred horizontally and padded by the shared spacing constants. Its
        // children stack top to bottom in the order they are declared.
        Column(
            modifier = Modifier.fillMaxSize().padding(
                horizontal = Dimens.horizontalPadding,
                vertical = Dimens.verticalPadding
            ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // SpaceBetween pushes the brand group to the left edge and the network and status
            // group to the right edge, leaving any spare width between them.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The same 8dp shape is given to clip, background and border so that the fill
                    // and the outline follow the same corners around the 16dp icon.
                    Box(
                        modifier = Modifier
                            .size(28.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(Color.White.copy(alpha = 0.12f))
                            .border(1.dp, Color.White.copy(alpha = 0.18f), RoundedCornerShape(8.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            Icons.Rounded.GraphicEq,
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            tint = Color.White.copy(alpha = 0.92f)
                        )
                    }
                    Spacer(modifier = Modifier.width(10.dp))
                    Text(
                        text = "LunaGlass · 露娜唱片",
                        style = theme.label.copy(
                            color = Color.White.copy(alpha = 0.92f),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium
                        )
                    )
                }

                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        Icons.Rounded.Wifi,
                        contentDescription = null,
                        modifier = Modifier.size(15.dp),
                        tint = Color.White.copy(alpha = 0.72f)
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    // Reading value here ties this composition to the Wi-Fi holder, so a later
                    // assignment to it redraws this text.
                    val ip = lanIp.value
                    // isNotBlank treats empty and whitespace-only names the same way. Both "" and
                    // "  " show the still-detecting placeholder, while a name such as "Home" is
                    // shown after the prefix.
                    val lanLabel = if (ip.isNotBlank()) {
                        "局域网 Wi-Fi: $ip"
                    } else {
                        "局域网检测中..."
                    }

                    Text(
                        text = lanLabel,
                        style = theme.body.copy(
                            color = Color.White.copy(alpha = 0.75f),
                            fontSize = 12.sp
                        )
                    )

                    Spacer(modifier = Modifier.width(16.dp))

                    // The status text is shown exactly as given, with no fallback, so an empty
                    // value draws an empty text next to the Wi-Fi label.
                    val time = clock.value
                    Text(
                        text = time,
                        style = theme.body.copy(
                            color = Color.White.copy(alpha = 0.85f),
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Medium
                        )
                    )
                }
            }
            Spacer(modifier = Modifier.height(10.dp))

            Text(
                text = "开始你的私有音乐之旅",
                style = theme.headline.copy(
                    color = Color.White,
                    fontSize = 25.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 32.sp
                )
            )
            Spacer(modifier = Modifier.height(4.dp))
            // A null message selects the default hint. Any non-null value replaces the hint, even
            // an empty string.
            val shownMessage = message.value ?: "当前暂无音乐资源，请选择以下方式连接曲库"
            // The colour check reads the same holder again. A non-null message is drawn in a fixed
            // opaque colour to set it apart, while the default hint uses 65% white.
            Text(
                text = shownMessage,
                style = theme.body.copy(
                    color = if (message.value != null) Color(0xFFFF9B9B) else Color.White.copy(alpha = 0.65f),
                    fontSize = 13.sp
                )
            )
            Spacer(modifier = Modifier.height(14.dp))
            // The row takes the height the column leaves between the message and the footer (the
            // QR slot measures its width in a BoxWithConstraints, which has no intrinsic size), and
            // each card's fillMaxHeight stretches to it. With weight 1f each they split the width
            // equally. For example, with 1000dp
            // available the row is 860dp wide and each card gets (860 − 20) / 2 = 420dp.
            Row(
                modifier = Modifier.fillMaxWidth(0.86f).weight(1f),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both cards share one shape instance so their corners match.
                val cornerShape = RoundedCornerShape(20.dp)

                GlassPanel(
                    Modifier.weight(1f).fillMaxHeight(),
                    GlassStyle.Drawer,
                    cornerShape
                ) {
                    // The star-projected pairing and address holders are passed on unread.
                    // ScanCardContent decides how to use them.
                    ScanCardContent(theme, pairingUrl, lanAddress)
                }

                GlassPanel(
                    Modifier.weight(1f).fillMaxHeight(),
                    GlassStyle.Drawer,
                    cornerShape
                ) {
                    // All inputs for the source card and the three callbacks go straight to
                    // SourceCardContent. This class never calls them itself.
                    SourceCardContent(theme, focusRequester, onScan, viewModel, onPlayDemo, onAddSource)
                }
            }
            Spacer(modifier = Modifier.height(10.dp))
            // The footer hint about remote-control keys and phone control uses 58% white, the
            // dimmest text on the screen.
            Text(
                text = "按 遥控器【方向键】选择 · 按【OK 键】确认 · 手机扫码后可随时在后台遥控",
                style = theme.body.copy(
                    color = Color.White.copy(alpha = 0.58f),
                    fontSize = 11.5.sp
                )
            )
        }
    }
}
