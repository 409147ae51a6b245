/*
 * Builds the composable bodies for the favorites sheet: one header item for the lazy list and the
 * content of a text-input dialog. Both are factory functions that return lambdas, so the caller
 * passes in state and callbacks once, and the list or dialog runs the lambda during composition.
 * The dialog reads and writes query state that the caller owns. Both of its confirm paths call the
 * submit handler before they dismiss.
 */
package app.favorites

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.scan.ui.EditingFieldState
import app.ui.components.Button
import app.ui.theme.AppColors
import app.ui.theme.AuraTypography
import app.ui.section.Section
import com.solvitec.tv.core.audio.model.AudioTrack

/**
 * Returns the body of a lazy-list item. A header click passes the whole tracks list to onOpenList
 * and then starts playback at index 0 through onPlay, so onPlay gets index 0 even when tracks is
 * empty. The subtitle counts tracks, while focus is decided by favorites, so the two lists
 * can disagree.
 */
internal fun favoritesHeader(
    tracks: List<AudioTrack>,
    favorites: List<AudioTrack>,
    focusRequester: FocusRequester,
    color: Color,
    onOpenList: (List<AudioTrack>) -> Unit,
    onPlay: (List<AudioTrack>, Int) -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    val subtitle = "${tracks.size} 首收藏"
    Section(
        title = "我喜欢的音乐",
        subtitle = subtitle,
        color = color,
        onHeaderClick = {
            onOpenList(tracks)
            onPlay(tracks, 0)
        },
        // With no items below, the header takes the initial focus
        modifier = if (favorites.isEmpty()) Modifier.focusRequester(focusRequester) else Modifier,
    )
}

/**
 * Returns the column content of an input dialog driven by an EditingFieldState. The caller owns
 * query, so the typed text survives recomposition and is exactly what onConfirm receives.
 * focusRequester is attached to the text field, so the caller can move focus into it.
 */
internal fun inputDialogContent(
    state: EditingFieldState,
    styles: AuraTypography,
    query: MutableState<String>,
    onDismiss: () -> Unit,
    focusRequester: FocusRequester,
    color: Color,
): @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier.padding(26.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        // The title and hint come from the EditingFieldState, so one dialog serves every field
        // that the state describes.
        Text(text = state.title, style = styles.headline)
        // The hint and the text field are stacked in the same Box, so the hint sits in the field's
        // area as a placeholder.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(Color.White.copy(alpha = 0.12f))
                .border(1.5.dp, Color.White.copy(alpha = 0.45f), RoundedCornerShape(12.dp))
                .padding(horizontal = 14.dp, vertical = 12.dp),
        ) {
            // Hint shown while nothing has been typed
            if (query.value.isEmpty()) {
                // The hint is composed before the field, so the field's text and cursor draw on
                // top of it. It goes away as soon as query holds one character.
                Text(
                    text = state.hint,
                    color = AppColors.textSecondary.copy(alpha = 0.55f),
                    style = styles.secondary,
                )
            }
            // isPassword only masks the characters shown on screen; query and onConfirm still get
            // the plain text. The keyboard Done action submits and then dismisses, in the same
            // order as the confirm button.
            BasicTextField(
                value = query.value,
                onValueChange = { query.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                textStyle = styles.body.copy(color = AppColors.textPrimary),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    state.onConfirm(query.value)
                    onDismiss()
                }),
                singleLine = true,
                visualTransformation = if (state.isPassword) PasswordVisualTransformation() else VisualTransformation.None,
                cursorBrush = SolidColor(Color.White),
            )
        }
        // The buttons are pushed to the end edge with 12dp between them.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.End),
        ) {
            // Cancel only dismisses. onConfirm is never called, and query keeps whatever was typed.
            Button(label = "取消", color = Color.White, onClick = onDismiss)
            // onConfirm runs before onDismiss, so the handler sees the current query before the
            // dialog closes.
            Button(
                label = "确定",
                color = color,
                onClick = {
                    state.onConfirm(query.value)
                    onDismiss()
                },
            )
        }
    }
}
