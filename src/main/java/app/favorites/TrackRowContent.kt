/*
 * Builds the lazy-list item body for one favorite track, drawn either as a fixed-size card or as a
 * full-width numbered row depending on variant. The returned lambda gets an index into tracks,
 * but a click reports that same index against queue, so the played item is only the shown one when
 * queue lines up with tracks. Only the item at index 0 attaches focusRequester, which gives the
 * list a single initial focus target.
 */
package app.favorites

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors
import app.ui.theme.AuraTypography
import app.ui.modifier.tvClickable
import app.ui.tvFocusHighlight
import com.solvitec.tv.core.audio.model.AudioTrack

/**
 * tracks[index] throws for an index outside tracks. variant 0 picks the card layout, and every
 * other value, negatives included, picks the row layout.
 */
internal fun trackRowContent(
    tracks: List<AudioTrack>,
    focusRequester: FocusRequester,
    accentColor: Color,
    onTrackClick: (List<AudioTrack>, Int) -> Unit,
    queue: List<AudioTrack>,
    typography: AuraTypography,
    variant: Int,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val track = tracks[index]
    when (variant) {
        0 -> {
            // The card is fixed at 176×96dp. Clicks are added after clip and background, so the
            // clickable area follows the rounded shape, and padding comes last so it only insets
            // the text.
            Column(
                modifier = Modifier
                    .size(176.dp, 96.dp)
                    .then(if (index == 0) Modifier.focusRequester(focusRequester) else Modifier)
                    .tvFocusHighlight(accentColor, 1.05f, 16.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(Color.White.copy(alpha = 0.09f))
                    .tvClickable { onTrackClick(queue, index) }
                    .padding(14.dp),
                verticalArrangement = Arrangement.Center,
            ) {
                // The title and artist are cut to one line with an ellipsis, so long names can't
                // grow past the card's fixed height.
                Text(
                    text = track.title,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = typography.body,
                )
                Spacer(Modifier.height(4.dp))
                Text(
                    text = track.artist,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = typography.secondary,
                )
                Spacer(Modifier.height(4.dp))
                Text(text = track.qualityLabel(), style = typography.caption)
            }
        }
        else -> {
            // The row layout uses the same modifier order as the card, with a smaller scale,
            // radius and background alpha.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .then(if (index == 0) Modifier.focusRequester(focusRequester) else Modifier)
                    .tvFocusHighlight(accentColor, 1.02f, 12.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color.White.copy(alpha = 0.07f))
                    .tvClickable { onTrackClick(queue, index) }
                    .padding(horizontal = 16.dp, vertical = 11.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The number is one-based and zero-padded to two digits: index 0 shows 01 and
                // index 11 shows 12. From index 99 on it widens to three digits, for example 100.
                Text(text = "%02d".format(index + 1), color = AppColors.textSecondary, style = typography.caption)
                // Weight 1 gives the text column all the width left after the number and the
                // duration, so long titles are cut with an ellipsis and the duration stays in
                // view.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = track.title,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = typography.body,
                    )
                    // Artist, album and format share one caption line joined by middle dots, and
                    // the whole line is cut to fit.
                    Text(
                        text = "${track.artist} · ${track.album} · ${track.qualityLabel()}",
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = typography.caption,
                    )
                }
                val durationMs = track.durationMs
                // Unknown durations are left blank; otherwise shown as m:ss
                val duration = if (durationMs <= 0L) {
                    ""
                } else {
                    // Integer division truncates, and minutes never roll over into hours. 185999
                    // ms gives 185 s, shown as 3:05. 3725000 ms gives 3725 s, shown as 62:05.
                    val seconds = durationMs / 1000L
                    "%d:%02d".format(seconds / 60, seconds % 60)
                }
                Text(text = duration, color = AppColors.textSecondary, style = typography.caption)
            }
        }
    }
}
