/*
 * Renders one of five content blocks chosen by index, all fed from the same state holder and text
 * styles. Each call to invoke casts its three arguments and branches on index. Index 0 shows a QR
 * code sized to the available width, or a text box when the string check passes. Index 1 shows
 * plain text, indexes 2 and 3 show ScanProgress text, and any other index builds a row holding a
 * fixed-size QR code beside a column of three text lines. The shape of state.value must match the
 * index: a String for 0 and the default branch, a nullable String for 1, and ScanProgress for 2
 * and 3.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.scan.ui

import androidx.compose.foundation.layout.fillMaxWidth
import app.ui.BackgroundCall
import app.ui.DpModifiers
import app.ui.clip
import com.solvitec.tv.core.data.scanner.ScanProgress
import app.ui.rememberAndApply
import app.ui.QrCodeCall
import app.ui.theme.AppColors
import app.ui.theme.AuraTypography
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.ui.ComposedModifiers
import app.ui.MeasurePolicies
import app.ui.currentCompositionLocalMap
import app.ui.density
import app.ui.endNodeOrReplaceGroup
import app.ui.isSkipping
import app.ui.updaterSet
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import app.ui.Text
import app.ui.TextStyleCalls
import app.ui.valueWithAlpha

/**
 * index is fixed at construction, so one instance always renders the same block; state is read
 * fresh on every invoke.
 */
class ScanSetupContent(
    @JvmField val styles: AuraTypography,
    @JvmField val state: State<*>,
    @JvmField val index: Int
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Takes the same three values with state first and forwards them in the primary order.
     */
    constructor(state: State<*>, styles: AuraTypography, index: Int) : this(styles, state, index)

    /**
     * Each branch casts p1, p2 and p3 to fixed types, so arguments of another type throw
     * ClassCastException. The result is always Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val modifier = Modifier
        when (index) {
            0 -> {
                val scope = p1 as BoxWithConstraintsScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // When changed has no bits under mask 6, dirty becomes changed or 4 if
                // composer.changed(scope) is true, else changed or 2. For example, changed 0 with a change
                // gives 4.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed
                // 0x13 is 19, so the test holds only when bits 16 and 2 are set and bit 1 is
                // clear. For example, dirty 18 with isSkipping() true skips to the group end and draws
                // nothing.
                if ((dirty and 0x13) == 18 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val constraints = scope.constraints
                    val availableWidth = if (constraints.hasBoundedWidth)
                        // Without a usable constraint the width is infinite and the clamp below
                        // yields 118. A width of 100 stays 100, and 50 is raised to 84.
                        with(scope.density) { constraints.maxWidth.toDp().value } else Float.POSITIVE_INFINITY
                    // QR size follows the available width, kept between 84 and 118 dp
                    val qrSize = minOf(Dp(118f), maxOf(Dp(availableWidth), Dp(84f)))
                    // The check result decides between the QR code and the text box; both paths
                    // use the same clamped size.
                    val blank = (state.value as String).isBlank()
                    val size = qrSize.value
                    if (!blank) {
                        // Each branch opens a replace group with its own constant and closes it with
                        // endNodeOrReplaceGroup(false), so both paths make the same pairing.
                        composer.startReplaceGroup(763004882)
                        QrCodeCall.qrCodeImage(state.value as String, null, size, composer, 0)
                        composer.endNodeOrReplaceGroup(false)
                    } else {
                        composer.startReplaceGroup(763142646)
                        val clipped = clip(DpModifiers.size(modifier, size), RoundedCornerShape(14f.dp))
                        val background = BackgroundCall.background(Color.valueWithAlpha(Color.White, 0.08F), clipped)
                        val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                        // The hash and locals are read before startReusableNode(); inserting then picks
                        // createNode(constructor) or useNode(). The same order is repeated for the row and
                        // column in the default branch.
                        val hash = composer.compoundKeyHash
                        val locals = composer.currentCompositionLocalMap()
                        val materialized = ComposedModifiers.materializeModifier(composer, background)
                        val constructor = ComposeUiNode.Constructor
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        updaterSet(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                        updaterSet(composer, locals, ComposeUiNode.SetResolvedCompositionLocals)
                        val setHash = ComposeUiNode.SetCompositeKeyHash
                        // The hash is written only when inserting or rememberedValue() no longer equals the
                        // captured hash.
                        if (composer.inserting || composer.rememberedValue() != hash) {
                            rememberAndApply(hash, composer, hash, setHash)
                        }
                        updaterSet(composer, materialized, ComposeUiNode.SetModifier)
                        // Copies styles.body with 11.sp applied; all other settings are left at
                        // the values passed here.
                        val textStyle = TextStyleCalls.copy(styles.body, 0L, 11.sp, null, null, 0L, 0L, null, 16777213)
                        Text(
                            "\u542f\u52a8\u914d\u5bf9\u670d\u52a1...", null, 0L, 0L, null, null, null, 0L,
                            null, TextAlign.Center, 0L, 0, false, 0, 0, null, textStyle, composer, 6, 0, 65022
                        )
                        // endNodeOrReplaceGroup(true) closes the box node, then (false) the replace group.
                        composer.endNodeOrReplaceGroup(true)
                        composer.endNodeOrReplaceGroup(false)
                    }
                }
            }

            1 -> {
                p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // A null state shows an empty string instead of failing.
                    val value = state.value as String?
                    Text(
                        value ?: "", null, AppColors.mutedText, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, styles.secondary, composer, 0, 0, 65530
                    )
                }
            }

            2 -> {
                p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Unlike index 1, this cast has no null fallback, so a null state throws here.
                    val progress = state.value as ScanProgress
                    Text(
                        "\u6b63\u5728\u626b\u63cf ${progress.sourceName}\uff1a\u5df2\u53d1\u73b0 ${progress.scannedCount} \u9996 \u00b7 ${progress.currentItem}",
                        modifier.fillMaxWidth(1f), 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 2, false, 1, 0, null, styles.body, composer, 48, 3120, 55292
                    )
                }
            }

            3 -> {
                p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Only lastError is read; a null state fails the cast just as in index 2.
                    val progress = state.value as ScanProgress
                    Text(
                        "\u4e0a\u6b21\u626b\u63cf\u63d0\u793a\uff1a${progress.lastError}", null, AppColors.mutedText,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, styles.secondary, composer,
                        0, 0, 65530
                    )
                }
            }

            else -> {
                // Every index other than 0 to 3, including negatives, lands here.
                p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val fillWidth = modifier.fillMaxWidth(1f)
                    // One value, 16, goes both to RoundedCornerShape for the clip and to the padding for
                    // the inner spacing.
                    val padding = 16f
                    val clipped = clip(fillWidth, RoundedCornerShape(padding.dp))
                    // The tint uses 0.06 here, where the index 0 box uses 0.08.
                    val container = DpModifiers.padding(
                        BackgroundCall.background(Color.valueWithAlpha(Color.White, 0.06F), clipped),
                        padding
                    )
                    // Row: QR code next to the hint column
                    val rowPolicy = MeasurePolicies.row(Arrangement.spacedBy(18f.dp), Alignment.CenterVertically, composer, 54)
                    val rowHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap()
                    val rowModifier = ComposedModifiers.materializeModifier(composer, container)
                    // constructor and the setter references captured for the row are reused by the
                    // nested column below.
                    val constructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    updaterSet(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    updaterSet(composer, rowLocals, setLocals)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != rowHash) {
                        rememberAndApply(rowHash, composer, rowHash, setHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    updaterSet(composer, rowModifier, setModifier)
                    composer.startReplaceGroup(337461140)
                    // The QR code is drawn at a fixed 104 rather than the clamped size used by
                    // index 0, and it is skipped when the check passes while its replace group's start and end
                    // pair still runs.
                    if (!(state.value as String).isBlank()) {
                        QrCodeCall.qrCodeImage(state.value as String, null, 104f, composer, 384)
                    }
                    composer.endNodeOrReplaceGroup(false)
                    val columnPolicy = MeasurePolicies.column(Arrangement.spacedBy(6f.dp), Alignment.Start, composer, 6)
                    val columnHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap()
                    // The column takes the plain modifier, not the padded container.
                    val columnModifier = ComposedModifiers.materializeModifier(composer, modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    updaterSet(composer, columnPolicy, setMeasurePolicy)
                    updaterSet(composer, columnLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        rememberAndApply(columnHash, composer, columnHash, setHash)
                    }
                    updaterSet(composer, columnModifier, setModifier)
                    // The first line uses styles.heading and the next two use styles.secondary,
                    // all placed inside the column.
                    Text(
                        "还没有外部音源，两种方式快速接入：",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, styles.heading,
                        composer, 6, 0, 65534
                    )
                    Text(
                        "1. 微信 / 手机浏览器扫左侧二维码，直接粘贴 Navidrome / WebDAV / SMB 地址（免填 http://）",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, styles.secondary,
                        composer, 6, 0, 65534
                    )
                    Text(
                        "2. 或点上方【+ 手动添加音源】或【扫描本地 / U 盘】",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, styles.secondary,
                        composer, 6, 0, 65534
                    )
                    // The first endNodeOrReplaceGroup(true) closes the column and the second the row, in
                    // reverse order of opening.
                    composer.endNodeOrReplaceGroup(true)
                    composer.endNodeOrReplaceGroup(true)
                }
            }
        }
        // Every path, including the skipToGroupEnd() skips, returns Unit.
        return Unit
    }
}
