/*
 * Renders one of five content blocks chosen by index, all fed from the same state holder and text
 * styles. Each call to invoke casts its three arguments and branches on index. Index 0 shows a QR
 * code sized to the available width, or a text box when the string check passes. Index 1 shows
 * plain text, indexes 2 and 3 show ScanProgress text, and any other index builds a row holding a
 * fixed-size QR code beside a column of three text lines. The shape of state.value must match the
 * index: a String for 0 and the default branch, a nullable String for 1, and ScanProgress for 2
 * and 3.
 */
package app.scan.ui

import androidx.compose.foundation.layout.fillMaxWidth
import app.ui.BackgroundCall
import app.ui.DpModifiers
import app.ui.clip
import com.solvitec.tv.core.data.scanner.ScanProgress
import nodes.CompositeKeyHash
import app.ui.QrCodeCall
import app.ui.theme.AppColors
import app.ui.theme.AuraTypography
import H.G
import H.L
import H.O
import H.P_3
import H.Q
import H.U
import H.d0
import H.f
import H.l
import H.m
import H.p
import H.x
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.Text
import app.ui.TextStyleCalls
import app.ui.valueWithAlpha
import u.a
import u.b

/**
 * index is fixed at construction, so one instance always renders the same block; state is read
 * fresh on every invoke.
 */
class ScanSetupContent(
    @JvmField val styles: AuraTypography,
    @JvmField val state: H.W0_2<*>,
    @JvmField val index: Int
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Takes the same three values with state first and forwards them in the primary order.
     */
    constructor(state: H.W0_2<*>, styles: AuraTypography, index: Int) : this(styles, state, index)

    /**
     * Each branch casts p1, p2 and p3 to fixed types, so arguments of another type throw
     * ClassCastException. The result is always Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val modifier = T.l_2.b
        when (index) {
            0 -> {
                val scope = p1 as u.t_2
                val composer = p2 as H.p_2
                val changed = (p3 as Number).toInt()
                // When changed has no bits under mask 6, dirty becomes changed or 4 if
                // composer.f(scope) is true, else changed or 2. For example, changed 0 with f true
                // gives 4.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.f(scope)) 4 else 2) else changed
                // 0x13 is 19, so the test holds only when bits 16 and 2 are set and bit 1 is
                // clear. For example, dirty 18 with composer.x() true takes the L() path and draws
                // nothing.
                if ((dirty and 0x13) == 18 && composer.x()) {
                    composer.L()
                } else {
                    val constraints = scope.b
                    val availableWidth = if (constraints.hasBoundedWidth)
                        // Without a usable constraint the width is infinite and the clamp below
                        // yields 118. A width of 100 stays 100, and 50 is raised to 84.
                        with(scope.a) { constraints.maxWidth.toDp().value } else Float.POSITIVE_INFINITY
                    // QR size follows the available width, kept between 84 and 118 dp
                    val qrSize = minOf(Dp(118f), maxOf(Dp(availableWidth), Dp(84f)))
                    // The check result decides between the QR code and the text box; both paths
                    // use the same clamped size.
                    val blank = isBlank(state.value as String)
                    val size = qrSize.value
                    if (!blank) {
                        // Each branch opens with Q using its own constant and closes with
                        // p(false), so both paths make the same pairing.
                        composer.Q(763004882)
                        QrCodeCall.qrCodeImage(state.value as String, null, size, composer, 0)
                        composer.p(false)
                    } else {
                        composer.Q(763142646)
                        val clipped = clip(DpModifiers.size(modifier, size), RoundedCornerShape(14f.dp))
                        val background = BackgroundCall.background(Color.valueWithAlpha(Color.White, 0.08F), clipped)
                        val measurePolicy = u.n_2.e(T.b_2.j, false)
                        // The hash and locals are read before U(), and the O flag then picks
                        // l(constructor) or d0(). The same order is repeated for the row and
                        // column in the default branch.
                        val hash = composer.P_3
                        val locals = composer.m()
                        val materialized = T.a_2.d(composer, background)
                        val constructor = r0.g.b
                        composer.U()
                        if (composer.O) {
                            composer.l(constructor)
                        } else {
                            composer.d0()
                        }
                        H.d_2.R(composer, measurePolicy, r0.g.e)
                        H.d_2.R(composer, locals, r0.g.d)
                        val setHash = r0.g.f
                        // The hash is written only when O is true or G() no longer equals the
                        // captured hash.
                        if (composer.O || composer.G() != hash) {
                            CompositeKeyHash.update(hash, composer, hash, setHash)
                        }
                        H.d_2.R(composer, materialized, r0.g.c)
                        // Copies styles.body with 11.sp applied; all other settings are left at
                        // the values passed here.
                        val textStyle = TextStyleCalls.copy(styles.body, 0L, 11.sp, null, null, 0L, 0L, null, 16777213)
                        Text(
                            "\u542f\u52a8\u914d\u5bf9\u670d\u52a1...", null, 0L, 0L, null, null, null, 0L,
                            null, TextAlign.Center, 0L, 0, false, 0, 0, null, textStyle, composer, 6, 0, 65022
                        )
                        // p(true) closes the box opened by U(), then p(false) closes the Q group.
                        composer.p(true)
                        composer.p(false)
                    }
                }
            }

            1 -> {
                p1 as v.d_2
                val composer = p2 as H.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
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
                p1 as v.d_2
                val composer = p2 as H.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // Unlike index 1, this cast has no null fallback, so a null state throws here.
                    val progress = state.value as ScanProgress
                    Text(
                        "\u6b63\u5728\u626b\u63cf ${progress.sourceName}\uff1a\u5df2\u53d1\u73b0 ${progress.foundCount} \u9996 \u00b7 ${progress.currentItem}",
                        modifier.fillMaxWidth(1f), 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 2, false, 1, 0, null, styles.body, composer, 48, 3120, 55292
                    )
                }
            }

            3 -> {
                p1 as v.d_2
                val composer = p2 as H.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // Only lastMessage is read; a null state fails the cast just as in index 2.
                    val progress = state.value as ScanProgress
                    Text(
                        "\u4e0a\u6b21\u626b\u63cf\u63d0\u793a\uff1a${progress.lastMessage}", null, AppColors.mutedText,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, styles.secondary, composer,
                        0, 0, 65530
                    )
                }
            }

            else -> {
                // Every index other than 0 to 3, including negatives, lands here.
                p1 as v.d_2
                val composer = p2 as H.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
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
                    val rowPolicy = u.F.a(u.i_2.g(18f), T.b_2.p, composer, 54)
                    val rowHash = composer.P_3
                    val rowLocals = composer.m()
                    val rowModifier = T.a_2.d(composer, container)
                    // constructor and the setter references captured for the row are reused by the
                    // nested column below.
                    val constructor = r0.g.b
                    composer.U()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.d0()
                    }
                    val setMeasurePolicy = r0.g.e
                    H.d_2.R(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = r0.g.d
                    H.d_2.R(composer, rowLocals, setLocals)
                    val setHash = r0.g.f
                    if (composer.O || composer.G() != rowHash) {
                        CompositeKeyHash.update(rowHash, composer, rowHash, setHash)
                    }
                    val setModifier = r0.g.c
                    H.d_2.R(composer, rowModifier, setModifier)
                    composer.Q(337461140)
                    // The QR code is drawn at a fixed 104 rather than the clamped size used by
                    // index 0, and it is skipped when the check passes while the Q and p(false)
                    // pair still runs.
                    if (!isBlank(state.value as String)) {
                        QrCodeCall.qrCodeImage(state.value as String, null, 104f, composer, 384)
                    }
                    composer.p(false)
                    val columnPolicy = u.u_2.a(u.i_2.g(6f), T.b_2.q, composer, 6)
                    val columnHash = composer.P_3
                    val columnLocals = composer.m()
                    // The column takes the plain modifier, not the padded container.
                    val columnModifier = T.a_2.d(composer, modifier)
                    composer.U()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.d0()
                    }
                    H.d_2.R(composer, columnPolicy, setMeasurePolicy)
                    H.d_2.R(composer, columnLocals, setLocals)
                    if (composer.O || composer.G() != columnHash) {
                        CompositeKeyHash.update(columnHash, composer, columnHash, setHash)
                    }
                    H.d_2.R(composer, columnModifier, setModifier)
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
                    // The first p(true) closes the column and the second closes the row, in
                    // reverse order of opening.
                    composer.p(true)
                    composer.p(true)
                }
            }
        }
        // Every path, including the L() skips, returns Unit.
        return Unit
    }
}
