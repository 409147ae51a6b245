/*
 * Draws one of two layouts into a composer depending on variant, which only the constructors set.
 * Variant 0 builds a card with a title, a hint, three icon buttons and a footer. Variant 1 builds
 * a title, a body text and a two-button row. The Any-typed fields primaryText and secondaryText
 * hold a SettingsViewModel and a callback for variant 0 but two strings for variant 1, and invoke
 * casts them to match, so field contents must agree with the variant. The two callback fields are
 * reused: variant 0 wires them to the scan and play buttons, variant 1 to cancel and confirm.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.scan.ui

import app.ui.IconPathBuilder
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.ui.BackgroundCall
import app.ui.DpModifiers
import app.ui.FocusHighlightCall
import app.ui.IconCache
import app.ui.clickableWithDefaults
import app.ui.clip
import app.ui.theme.AppColors
import app.ui.theme.AuraTypography
import callback.Callback
import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.ui.ComposedModifiers
import app.ui.MeasurePolicies
import app.ui.Spacers
import app.ui.currentCompositionLocalMap
import app.ui.endNodeOrReplaceGroup
import app.ui.isSkipping
import app.ui.rememberAndApply
import app.ui.updaterSet
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.ui.MaterialIcons
import app.ui.Text
import app.ui.TextStyleCalls
import app.ui.WhiteValue
import app.ui.valueWithAlpha

/**
 * Content of a glass surface: variant 0 shows the TV quick-action card,
 * any other variant shows a cancel/confirm dialog body.
 */
class ScanSourceContent : Function3<ColumnScope, Composer, Int, Unit> {
    /**
     * Selects the branch in invoke: 0 comes from the constructor that takes a SettingsViewModel, 1
     * from the string constructor, and any value other than 0 renders the dialog branch.
     */
    @JvmField
    val variant: Int

    /**
     * Source of the title, body and label styles; variant 0 extends title and body with its own
     * sizes and colors, while variant 1 uses title, body and label unchanged.
     */
    @JvmField
    val styles: AuraTypography

    /**
     * Attached only to the scan button in variant 0 and only to the cancel button in variant 1.
     */
    @JvmField
    val focusRequester: FocusRequester

    /**
     * Handler for the scan button in variant 0 and the cancel button in variant 1; it is passed on
     * directly and never wrapped.
     */
    @JvmField
    val onScanClick: Callback

    /**
     * Holds a SettingsViewModel for variant 0 and the body string for variant 1; invoke casts it to
     * the type its variant expects.
     */
    @JvmField
    val primaryText: Any

    /**
     * In variant 0 it is not given to a button directly but wrapped with the view model in a
     * ScanSourceAction; in variant 1 it is the confirm button's handler.
     */
    @JvmField
    val onPlayClick: Callback

    /**
     * Holds the add-source callback for variant 0 and the title string for variant 1; the title is
     * drawn with styles.title, while primaryText is drawn with styles.body.
     */
    @JvmField
    val secondaryText: Any

    /**
     * Builds the card variant; the view model and the extra callback go into the Any-typed text
     * fields, which invoke reads back by cast.
     */
    constructor(
        styles: AuraTypography,
        focusRequester: FocusRequester,
        onScanClick: Callback,
        viewModel: SettingsViewModel,
        onPlayClick: Callback,
        callback: Callback,
    ) {
        variant = 0
        this.styles = styles
        this.focusRequester = focusRequester
        this.onScanClick = onScanClick
        primaryText = viewModel
        this.onPlayClick = onPlayClick
        secondaryText = callback
    }

    /**
     * Builds the dialog variant; the parameter order puts secondaryText, the displayed title,
     * first and primaryText, the body, third.
     */
    constructor(
        secondaryText: String,
        styles: AuraTypography,
        primaryText: String,
        focusRequester: FocusRequester,
        onScanClick: Callback,
        onPlayClick: Callback,
    ) {
        variant = 1
        this.secondaryText = secondaryText
        this.styles = styles
        this.primaryText = primaryText
        this.focusRequester = focusRequester
        this.onScanClick = onScanClick
        this.onPlayClick = onPlayClick
    }

    /**
     * All output happens through calls on composer; every branch, including the skip path, ends by
     * returning Unit.
     */
    override fun invoke(
        glassSurface: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        val unit = Unit
        when (variant) {
            0 -> {
                // Worked example: with changed = 0x10, changed and 0x11 is 16, so composer.isSkipping()
                // decides whether composer.skipToGroupEnd() runs instead of drawing; with changed = 0x11 the
                // result is 17 and the card is always drawn.
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val baseModifier = Modifier
                    // The card container gets 24 and 16 through the same call the dialog uses for
                    // its horizontalPadding and verticalPadding values.
                    val cardModifier = DpModifiers.padding(
                        Modifier.fillMaxSize(),
                        24f, 16f
                    )
                    val centerAlignment = Alignment.CenterHorizontally
                    // The card and header columns share centerAlignment, while the button column
                    // later uses Alignment.Start, the same value the dialog column uses.
                    val cardPolicy = MeasurePolicies.column(Arrangement.SpaceBetween, centerAlignment, composer, 54)
                    // Every container below repeats this sequence in the same order: read
                    // compoundKeyHash, the local map and the materialized modifier, call startReusableNode(),
                    // branch on composer.inserting, then apply policy, locals, hash and modifier through
                    // updaterSet; keep all steps and their order when adding a container.
                    val cardHash = composer.compoundKeyHash
                    val cardLocals: CompositionLocalMap = composer.currentCompositionLocalMap()
                    val cardMaterialized = ComposedModifiers.materializeModifier(composer, cardModifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    // Each startReusableNode() in this branch is matched by a later endNodeOrReplaceGroup(true): the
                    // header closes after the hint text, the button column after the third button,
                    // and this card after the footer.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = ComposeUiNode.SetMeasurePolicy
                    updaterSet(composer, cardPolicy, setPolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    updaterSet(composer, cardLocals, setLocals)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    // The hash is written only when composer.inserting is set or rememberedValue() returns
                    // something other than cardHash, so an unchanged hash is not written again.
                    if (composer.inserting || composer.rememberedValue() != cardHash) {
                        rememberAndApply(cardHash, composer, cardHash, setHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    updaterSet(composer, cardMaterialized, setModifier)
                    // The header column nests inside the card and reuses nodeFactory and the
                    // setter values read for the card.
                    val headerPolicy = MeasurePolicies.column(Arrangement.Top, centerAlignment, composer, 48)
                    val headerHash = composer.compoundKeyHash
                    val headerLocals: CompositionLocalMap = composer.currentCompositionLocalMap()
                    val headerMaterialized = ComposedModifiers.materializeModifier(composer, baseModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    updaterSet(composer, headerPolicy, setPolicy)
                    updaterSet(composer, headerLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != headerHash) {
                        rememberAndApply(headerHash, composer, headerHash, setHash)
                    }
                    updaterSet(composer, headerMaterialized, setModifier)
                    // The title style is styles.title with white color, size 17, line height 24
                    // and weight FontWeight.SemiBold applied over it.
                    val titleBase = styles.title
                    val titleSize = 17.sp
                    val titleLineHeight = 24.sp
                    val titleWeight = FontWeight.SemiBold
                    val white = Color.WhiteValue
                    Text("电视端快捷操作", null, 0L, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null,
                        TextStyleCalls.copy(titleBase, white, titleSize, titleWeight, null, 0L, titleLineHeight, null, 16646136),
                        composer, 6, 0, 65534)
                    Spacers.spacer(composer, DpModifiers.height(baseModifier, 2f))
                    // The hint size is Double.sp of the fractional 11.5, while the
                    // whole-number sizes and line heights are Int.sp.
                    val hintSize = 11.5.sp
                    val hintLineHeight = 16.sp
                    // Hint and footer colors both derive from white, with factors 0.65 for the
                    // hint and 0.56 for the footer.
                    val hintColor = Color.valueWithAlpha(white, 0.65f)
                    Text("使用遥控器直接扫描或播放", null, 0L,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        TextStyleCalls.copy(styles.body, hintColor, hintSize, null, null, 0L, hintLineHeight, null, 16646140),
                        composer, 6, 0, 65534)
                    // Closes the header column, so the button column below becomes its sibling
                    // inside the card.
                    composer.endNodeOrReplaceGroup(true)
                    // The button column gets 1.0 through the same call the dialog row uses, and 12
                    // for spacedBy, where the dialog column passes its spacing of 14.
                    val buttonsModifier = baseModifier.fillMaxWidth(1.0f)
                    val buttonsPolicy = MeasurePolicies.column(Arrangement.spacedBy(12f.dp), Alignment.Start, composer, 6)
                    val buttonsHash = composer.compoundKeyHash
                    val buttonsLocals: CompositionLocalMap = composer.currentCompositionLocalMap()
                    val buttonsMaterialized = ComposedModifiers.materializeModifier(composer, buttonsModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    updaterSet(composer, buttonsPolicy, setPolicy)
                    updaterSet(composer, buttonsLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != buttonsHash) {
                        rememberAndApply(buttonsHash, composer, buttonsHash, setHash)
                    }
                    updaterSet(composer, buttonsMaterialized, setModifier)
                    // Icon vectors are built once and cached in their static holders.
                    var usbIcon = IconCache.usb
                    // When the holder is empty the path is built once and written back, so later
                    // calls and other instances reuse the stored icon.
                    if (usbIcon == null) {
                        val iconBuilder = MaterialIcons.iconBuilder("Rounded.Usb", false)
                        val fillType = DefaultFillType
                        val fill = SolidColor(Color.Black)
                        val pathBuilder = IconPathBuilder(2)
                        pathBuilder.moveTo(18.0f, 7.0f)
                        pathBuilder.horizontalLineToRelative(-2.0f)
                        pathBuilder.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                        pathBuilder.verticalLineToRelative(2.0f)
                        pathBuilder.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                        pathBuilder.verticalLineToRelative(2.0f)
                        pathBuilder.horizontalLineToRelative(-3.0f)
                        pathBuilder.verticalLineTo(5.0f)
                        pathBuilder.horizontalLineToRelative(1.0f)
                        pathBuilder.curveToRelative(0.41f, 0.0f, 0.65f, -0.47f, 0.4f, -0.8f)
                        pathBuilder.lineToRelative(-2.0f, -2.67f)
                        pathBuilder.curveToRelative(-0.2f, -0.27f, -0.6f, -0.27f, -0.8f, 0.0f)
                        pathBuilder.lineToRelative(-2.0f, 2.67f)
                        pathBuilder.curveToRelative(-0.25f, 0.33f, -0.01f, 0.8f, 0.4f, 0.8f)
                        pathBuilder.horizontalLineToRelative(1.0f)
                        pathBuilder.verticalLineToRelative(8.0f)
                        // One node is added directly to the list held in pathBuilder.nodes rather than
                        // through a builder method; MaterialIcons.addPath later gets the same list.
                        val pathNodes = pathBuilder.nodes
                        pathNodes.add(PathNode.HorizontalTo(8.0f))
                        pathBuilder.verticalLineToRelative(-2.07f)
                        pathBuilder.curveToRelative(0.83f, -0.44f, 1.38f, -1.36f, 1.14f, -2.43f)
                        pathBuilder.curveToRelative(-0.17f, -0.77f, -0.77f, -1.4f, -1.52f, -1.61f)
                        pathBuilder.curveTo(6.15f, 6.48f, 4.8f, 7.59f, 4.8f, 9.0f)
                        pathBuilder.curveToRelative(0.0f, 0.85f, 0.5f, 1.56f, 1.2f, 1.93f)
                        pathBuilder.verticalLineTo(13.0f)
                        pathBuilder.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        pathBuilder.horizontalLineToRelative(3.0f)
                        pathBuilder.verticalLineToRelative(3.05f)
                        pathBuilder.curveToRelative(-0.86f, 0.45f, -1.39f, 1.42f, -1.13f, 2.49f)
                        pathBuilder.curveToRelative(0.18f, 0.75f, 0.79f, 1.38f, 1.54f, 1.58f)
                        pathBuilder.curveToRelative(1.46f, 0.39f, 2.8f, -0.7f, 2.8f, -2.12f)
                        pathBuilder.curveToRelative(0.0f, -0.85f, -0.49f, -1.58f, -1.2f, -1.95f)
                        pathBuilder.verticalLineTo(15.0f)
                        pathBuilder.horizontalLineToRelative(3.0f)
                        pathBuilder.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        pathBuilder.verticalLineToRelative(-2.0f)
                        pathBuilder.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                        pathBuilder.verticalLineTo(8.0f)
                        pathBuilder.curveTo(19.0f, 7.45f, 18.55f, 7.0f, 18.0f, 7.0f)
                        pathBuilder.close()
                        MaterialIcons.addPath(iconBuilder, pathNodes, fill)
                        usbIcon = iconBuilder.build()
                        IconCache.usb = usbIcon
                    }
                    // Only the scan button carries focusRequester in this card.
                    val scanModifier = baseModifier.focusRequester(focusRequester)
                    // onScanClick is passed straight through, unlike the other two buttons, whose
                    // handlers are wrapped together with the view model.
                    ScanButtons.ActionButton(usbIcon, "扫描本地与 U 盘", onScanClick, scanModifier, composer, 48, 0)
                    var musicNoteIcon = IconCache.musicNote
                    if (musicNoteIcon == null) {
                        val iconBuilder = MaterialIcons.iconBuilder("Rounded.MusicNote", false)
                        val fillType = DefaultFillType
                        val fill = SolidColor(Color.Black)
                        val pathBuilder = IconPathBuilder(2)
                        pathBuilder.moveTo(12.0f, 5.0f)
                        pathBuilder.verticalLineToRelative(8.55f)
                        pathBuilder.curveToRelative(-0.94f, -0.54f, -2.1f, -0.75f, -3.33f, -0.32f)
                        pathBuilder.curveToRelative(-1.34f, 0.48f, -2.37f, 1.67f, -2.61f, 3.07f)
                        pathBuilder.curveToRelative(-0.46f, 2.74f, 1.86f, 5.08f, 4.59f, 4.65f)
                        pathBuilder.curveToRelative(1.96f, -0.31f, 3.35f, -2.11f, 3.35f, -4.1f)
                        pathBuilder.verticalLineTo(7.0f)
                        pathBuilder.horizontalLineToRelative(2.0f)
                        pathBuilder.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        pathBuilder.reflectiveCurveToRelative(-0.9f, -2.0f, -2.0f, -2.0f)
                        pathBuilder.horizontalLineToRelative(-2.0f)
                        pathBuilder.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                        pathBuilder.close()
                        MaterialIcons.addPath(iconBuilder, pathBuilder.nodes, fill)
                        musicNoteIcon = iconBuilder.build()
                        IconCache.musicNote = musicNoteIcon
                    }
                    // startReplaceGroup and the endNodeOrReplaceGroup(false) below bracket this cached-action block,
                    // and the pair must stay matched.
                    composer.startReplaceGroup(-667949129)
                    val viewModel = primaryText as SettingsViewModel
                    // Kotlin's Boolean or does not short-circuit, so both changedInstance and
                    // changed always run, and playChanged is true if either reports a change.
                    val playChanged = composer.changedInstance(viewModel) or composer.changed(onPlayClick)
                    var playAction = composer.rememberedValue()
                    val empty: Any = Composer.Empty
                    // A new ScanSourceAction with tag 0 is built and handed to updateRememberedValue when an
                    // input changed or rememberedValue() returned the empty value; otherwise the object
                    // returned by rememberedValue() is used as the handler.
                    if (playChanged || playAction === empty) {
                        playAction = ScanSourceAction(viewModel, onPlayClick, 0)
                        composer.updateRememberedValue(playAction)
                    }
                    val onPlay = playAction as Callback
                    composer.endNodeOrReplaceGroup(false)
                    // This button and the add-source button pass a null modifier and 8, where the
                    // scan button passes its focus modifier and 0.
                    ScanButtons.ActionButton(musicNoteIcon, "播放内置试听曲", onPlay, null, composer, 48, 8)
                    var newFolderIcon = IconCache.createNewFolder
                    if (newFolderIcon == null) {
                        val iconBuilder = MaterialIcons.iconBuilder("Rounded.CreateNewFolder", false)
                        val fillType = DefaultFillType
                        val fill = SolidColor(Color.Black)
                        val pathBuilder = IconPathBuilder(2)
                        pathBuilder.moveTo(20.0f, 6.0f)
                        pathBuilder.horizontalLineToRelative(-8.0f)
                        pathBuilder.lineToRelative(-1.41f, -1.41f)
                        pathBuilder.curveTo(10.21f, 4.21f, 9.7f, 4.0f, 9.17f, 4.0f)
                        pathBuilder.lineTo(4.0f, 4.0f)
                        pathBuilder.curveToRelative(-1.11f, 0.0f, -1.99f, 0.89f, -1.99f, 2.0f)
                        pathBuilder.lineTo(2.0f, 18.0f)
                        pathBuilder.curveToRelative(0.0f, 1.11f, 0.89f, 2.0f, 2.0f, 2.0f)
                        pathBuilder.horizontalLineToRelative(16.0f)
                        pathBuilder.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        pathBuilder.lineTo(22.0f, 8.0f)
                        pathBuilder.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                        pathBuilder.close()
                        pathBuilder.moveTo(18.0f, 14.0f)
                        pathBuilder.horizontalLineToRelative(-2.0f)
                        pathBuilder.verticalLineToRelative(2.0f)
                        pathBuilder.curveToRelative(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
                        pathBuilder.reflectiveCurveToRelative(-1.0f, -0.45f, -1.0f, -1.0f)
                        pathBuilder.verticalLineToRelative(-2.0f)
                        pathBuilder.horizontalLineToRelative(-2.0f)
                        pathBuilder.curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                        pathBuilder.reflectiveCurveToRelative(0.45f, -1.0f, 1.0f, -1.0f)
                        pathBuilder.horizontalLineToRelative(2.0f)
                        pathBuilder.verticalLineToRelative(-2.0f)
                        pathBuilder.curveToRelative(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
                        pathBuilder.reflectiveCurveToRelative(1.0f, 0.45f, 1.0f, 1.0f)
                        pathBuilder.verticalLineToRelative(2.0f)
                        pathBuilder.horizontalLineToRelative(2.0f)
                        pathBuilder.curveToRelative(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                        pathBuilder.reflectiveCurveToRelative(-0.45f, 1.0f, -1.0f, 1.0f)
                        pathBuilder.close()
                        MaterialIcons.addPath(iconBuilder, pathBuilder.nodes, fill)
                        newFolderIcon = iconBuilder.build()
                        IconCache.createNewFolder = newFolderIcon
                    }
                    composer.startReplaceGroup(-667939681)
                    // Uses the same caching as the play action, with secondaryText cast to the
                    // callback and tag 1 separating the add-source action from the tag-0 play
                    // action.
                    val viewModelChanged = composer.changedInstance(viewModel)
                    val callback = secondaryText as Callback
                    val addChanged = viewModelChanged or composer.changed(callback)
                    var addAction = composer.rememberedValue()
                    if (addChanged || addAction === empty) {
                        addAction = ScanSourceAction(viewModel, callback, 1)
                        composer.updateRememberedValue(addAction)
                    }
                    val onAddSource = addAction as Callback
                    composer.endNodeOrReplaceGroup(false)
                    ScanButtons.ActionButton(newFolderIcon, "电视端手动添加音源", onAddSource, null, composer, 48, 8)
                    // Closes the button column, leaving the footer as the card's last child.
                    composer.endNodeOrReplaceGroup(true)
                    val footerSize = 11.sp
                    val footerColor = Color.valueWithAlpha(white, 0.56f)
                    val footerStyle = TextStyleCalls.copy(styles.body, footerColor, footerSize, null, null, 0L, 0L, null, 16777212)
                    // The footer differs from the others by passing TextAlign.Center and 65022 where
                    // they pass null and 65534.
                    Text("支持热插拔自动检测 · 插入 U 盘即可开始扫描",
                        null, 0L, 0L, null, null, null, 0L, null, TextAlign.Center, 0L, 0, false, 0, 0, null, footerStyle, composer,
                        6, 0, 65022)
                    // Closes the card itself, the last of the three containers opened in this
                    // branch.
                    composer.endNodeOrReplaceGroup(true)
                }
            }

            else -> {
                // Same skip test as the card branch: composer.isSkipping() is consulted only when bit 0x10
                // is set and bit 0x01 is clear.
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val baseModifier = Modifier
                    // The dialog column wraps its content with the single value 28 and spaces its
                    // children by 14, the same spacing the button row uses.
                    val paddedModifier = DpModifiers.padding(baseModifier, 28f)
                    val spacing = 14f
                    val columnPolicy = MeasurePolicies.column(Arrangement.spacedBy(spacing.dp), Alignment.Start, composer, 6)
                    val columnHash = composer.compoundKeyHash
                    val columnLocals: CompositionLocalMap = composer.currentCompositionLocalMap()
                    val columnMaterialized = ComposedModifiers.materializeModifier(composer, paddedModifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = ComposeUiNode.SetMeasurePolicy
                    updaterSet(composer, columnPolicy, setPolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    updaterSet(composer, columnLocals, setLocals)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        rememberAndApply(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    updaterSet(composer, columnMaterialized, setModifier)
                    // secondaryText is drawn as the title and primaryText as the body; both casts
                    // to String hold only for instances from the second constructor.
                    val titleStyle = styles.title
                    Text(secondaryText as String, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        titleStyle, composer, 0, 0, 65534)
                    Text(primaryText as String, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        styles.body, composer, 0, 0, 65534)
                    // Adds a gap of 6 through Spacers.spacer, on top of the column spacing, before the
                    // button row.
                    Spacers.spacer(composer, DpModifiers.height(baseModifier, 6f))
                    val rowModifier = baseModifier.fillMaxWidth(1.0f)
                    // The row also receives the spacing of 14, so the gap between the buttons
                    // matches the gap between column children.
                    val rowPolicy: MeasurePolicy = MeasurePolicies.row(Arrangement.spacedBy(spacing.dp, Alignment.End), Alignment.Top, composer, 6)
                    val rowHash = composer.compoundKeyHash
                    val rowLocals: CompositionLocalMap = composer.currentCompositionLocalMap()
                    val rowMaterialized = ComposedModifiers.materializeModifier(composer, rowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    updaterSet(composer, rowPolicy, setPolicy)
                    updaterSet(composer, rowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowHash) {
                        rememberAndApply(rowHash, composer, rowHash, setHash)
                    }
                    updaterSet(composer, rowMaterialized, setModifier)
                    // The cancel modifier is chained in this order: focus requester, decoration
                    // with secondaryAccent and the shared cornerRadius of 12, a background from
                    // Color.White at factor 0.18, the click handler onScanClick, and finally 24 and
                    // 10.
                    val cancelFocus = baseModifier.focusRequester(focusRequester)
                    val cancelAccent = AppColors.secondaryAccent
                    val cornerRadius = 12f
                    val cancelDecorated = clip(
                        FocusHighlightCall.tvFocusHighlight(cancelFocus, cancelAccent, 1.06f, cornerRadius, null, null, 56),
                        RoundedCornerShape(cornerRadius.dp)
                    )
                    val cancelClickable = clickableWithDefaults(
                        BackgroundCall.background(Color.valueWithAlpha(Color.White, 0.18f), cancelDecorated), false,
                        null, onScanClick, 7
                    )
                    val horizontalPadding = 24f
                    val verticalPadding = 10f
                    val cancelModifier = DpModifiers.padding(cancelClickable, horizontalPadding, verticalPadding)
                    // Both buttons use a content container built from this center value with
                    // false, and each holds one label text in styles.label.
                    val center: Alignment = Alignment.Center
                    val cancelPolicy: MeasurePolicy = maybeCachedBoxMeasurePolicy(center, false)
                    val cancelHash = composer.compoundKeyHash
                    val cancelLocals: CompositionLocalMap = composer.currentCompositionLocalMap()
                    val cancelMaterialized = ComposedModifiers.materializeModifier(composer, cancelModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    updaterSet(composer, cancelPolicy, setPolicy)
                    updaterSet(composer, cancelLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != cancelHash) {
                        rememberAndApply(cancelHash, composer, cancelHash, setHash)
                    }
                    updaterSet(composer, cancelMaterialized, setModifier)
                    Text("取消", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, styles.label, composer, 6, 0, 65534)
                    // Closes the cancel container so the confirm container becomes its sibling in
                    // the row.
                    composer.endNodeOrReplaceGroup(true)
                    // The confirm button is built like cancel but starts from baseModifier without
                    // the focus requester, uses primaryAccent for the decoration and for a
                    // background at factor 0.32, and calls onPlayClick.
                    val confirmAccent = AppColors.accent
                    val confirmDecorated = clip(
                        FocusHighlightCall.tvFocusHighlight(baseModifier, confirmAccent, 1.06f, cornerRadius, null, null, 56),
                        RoundedCornerShape(cornerRadius.dp)
                    )
                    val confirmModifier = DpModifiers.padding(
                        clickableWithDefaults(
                            BackgroundCall.background(Color.valueWithAlpha(confirmAccent, 0.32f), confirmDecorated),
                            false, null, onPlayClick, 7
                        ), horizontalPadding, verticalPadding
                    )
                    val confirmPolicy: MeasurePolicy = maybeCachedBoxMeasurePolicy(center, false)
                    val confirmHash = composer.compoundKeyHash
                    val confirmLocals: CompositionLocalMap = composer.currentCompositionLocalMap()
                    val confirmMaterialized = ComposedModifiers.materializeModifier(composer, confirmModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    updaterSet(composer, confirmPolicy, setPolicy)
                    updaterSet(composer, confirmLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != confirmHash) {
                        rememberAndApply(confirmHash, composer, confirmHash, setHash)
                    }
                    updaterSet(composer, confirmMaterialized, setModifier)
                    Text("确认执行", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, styles.label, composer, 6, 0, 65534)
                    // These three calls close, in order, the confirm container, the row and the
                    // column; together with the close after the cancel label they match the four
                    // startReusableNode() calls of this branch.
                    composer.endNodeOrReplaceGroup(true)
                    composer.endNodeOrReplaceGroup(true)
                    composer.endNodeOrReplaceGroup(true)
                }
            }
        }
        return unit
    }
}
