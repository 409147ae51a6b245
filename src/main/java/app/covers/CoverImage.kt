/* An album or track cover from its URI, loaded and cropped to the given size by Coil. */
package app.covers

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImage

@Composable
fun CoverImage(uri: String?, contentDescription: String?, modifier: Modifier = Modifier) {
    AsyncImage(model = uri, contentDescription = contentDescription, modifier = modifier, contentScale = ContentScale.Crop)
}
