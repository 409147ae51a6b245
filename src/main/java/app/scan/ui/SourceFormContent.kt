/*
 * Renders a source-setup card: a tip line, a row of type chips that write sourceType, text-entry
 * rows and a save button. Each entry row opens a PromptAction bound to one MutableState. All form
 * data lives in the MutableState fields handed in from outside. Reading their .value here makes
 * the card recompose on changes, while the PromptAction and ConnectAction instances write back
 * into those same states.
 */
package app.scan.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.PillButton
import app.scan.ui.SourceFormField
import app.ui.tvFocusHighlight
import app.ui.theme.AppColors
import app.ui.theme.AuraTypography
import com.solvitec.tv.core.audio.model.SourceType

class SourceFormContent(
    private val styles: AuraTypography,
    private val accentColor: Color,
    private val sourceType: MutableState<SourceType>,
    private val address: MutableState<String>,
    private val editor: MutableState<String>,
    private val sharePath: MutableState<String>,
    private val username: MutableState<String>,
    private val password: MutableState<String>,
    private val sourceName: MutableState<String>,
    private val statusMessage: MutableState<String?>,
    private val verifying: MutableState<Boolean>,
    private val viewModel: SettingsViewModel,
    private val pairingUrl: MutableState<String>,
    private val result: MutableState<String>,
) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Clip comes before background and border so both follow the 16dp rounded corners, and
        // padding comes last so content sits inside the drawn frame.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White.copy(alpha = 0.06f))
                .border(1.dp, Color.White.copy(alpha = 0.14f), RoundedCornerShape(16.dp))
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(
                text = "按【方向键】选择字段，按【OK 键】再弹出输入法，避免误弹键盘",
                style = styles.hint,
            )

            // 类型切换
            val types = listOf(
                SourceType.SUBSONIC to "Navidrome",
                SourceType.WEBDAV to "WebDAV",
                SourceType.SMB to "SMB / NAS",
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                for ((type, label) in types) {
                    // A chip's background alpha is 0.24 when it matches sourceType and 0.08
                    // otherwise, so switching type recomposes every chip.
                    val selected = sourceType.value == type
                    Box(
                        modifier = Modifier
                            .tvFocusHighlight(accentColor, 1.04f, 10.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .background(Color.White.copy(alpha = if (selected) 0.24f else 0.08f))
                            .clickable(onClick = remember(type) { { sourceType.value = type } })
                            .padding(horizontal = 14.dp, vertical = 8.dp),
                    ) {
                        Text(
                            text = label,
                            color = AppColors.textPrimary,
                            style = styles.hint,
                        )
                    }
                }
            }

            // 地址
            val mainVal = address.value
            // The placeholder sample depends on type: SUBSONIC and WEBDAV get their own examples,
            // and every other type, SMB included, falls to the else branch.
            val addrHint = when (sourceType.value) {
                SourceType.SUBSONIC -> "按 OK 输入，如 192.168.5.145:14533（无需 http://）"
                SourceType.WEBDAV -> "按 OK 输入，如 192.168.5.10:5005/music"
                else -> "按 OK 输入，如 192.168.5.10/music"
            }
            SourceFormField(
                title = "服务器地址",
                value = mainVal,
                placeholder = addrHint,
                accentColor = accentColor,
                onClick = remember { PromptAction(address, editor, 0) },
            )
            // The share-path row exists only for SMB. Switching away drops it and its remembered
            // PromptAction from the composition, but sharePath keeps its text.
            if (sourceType.value == SourceType.SMB) {
                SourceFormField(
                    title = "共享目录",
                    value = sharePath.value,
                    placeholder = "可选，如 music（地址已含目录可留空）",
                    accentColor = accentColor,
                    onClick = remember { PromptAction(sharePath, editor, 1) },
                )
            }

            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // weight(1f) on both boxes splits the row equally between username and password.
                Box(modifier = Modifier.weight(1f)) {
                    SourceFormField(
                        title = "用户名",
                        value = username.value,
                        placeholder = "可留空（匿名）",
                        accentColor = accentColor,
                        onClick = remember { PromptAction(username, editor, 2) },
                    )
                }
                Box(modifier = Modifier.weight(1f)) {
                    // The password text is never shown: a 6-character password displays as six
                    // bullets.
                    val pwdHint = if (password.value.isNotEmpty()) "•".repeat(password.value.length) else ""
                    SourceFormField(
                        title = "密码",
                        value = pwdHint,
                        placeholder = "按 OK 输入密码",
                        accentColor = accentColor,
                        onClick = remember { PromptAction(password, editor, 3) },
                    )
                }
            }

            SourceFormField(
                title = "音源备注名",
                value = sourceName.value,
                placeholder = "可选，如 客厅 Navidrome",
                accentColor = accentColor,
                onClick = remember { PromptAction(sourceName, editor, 4) },
            )

            // A null or blank message draws nothing. A message containing 失败 is drawn in
            // AppColors.error, and any other in AppColors.textPrimary.
            statusMessage.value?.let { err ->
                if (err.isNotBlank()) {
                    val failed = err.contains("失败")
                    Text(
                        text = err,
                        color = if (failed) AppColors.error else AppColors.textPrimary,
                        style = styles.hint,
                    )
                }
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A non-blank pairingUrl is named as a faster phone-based route, otherwise a generic
                // scan-to-configure line is shown.
                Text(
                    text = if (pairingUrl.value.isNotBlank()) "厌遥控器打字慢？手机打开 ${pairingUrl.value} 更快捷" else "也可扫码配置",
                    style = styles.hint,
                )

                PillButton(
                    label = if (verifying.value) "正在校验..." else "校验并保存扫描",
                    focused = false,
                    color = accentColor,
                    onClick = remember(verifying, viewModel) {
                        ConnectAction(viewModel, verifying, sourceType, sourceName, address, sharePath, username, password, result)
                    },
                )
            }
        }
    }
}
