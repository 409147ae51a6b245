/*
 * load stores the bitmap built inside withContext's block in targetState; if the text is blank it
 * returns and leaves targetState unchanged.
 */
package app.ui.aura

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.ui.graphics.ImageBitmap

/**
 * Generates the QR bitmap off the main thread and stores it in the target state.
 */
class QrCodeLoader(
    private val text: String,
    private val targetState: MutableState<ImageBitmap?>
) 
{
    suspend fun load() 
    {
        if (this.text.isBlank()) 
        {
            return
        }
        this.targetState.value = withContext(Dispatchers.Default) 
        {
            QrBitmapGenerator(text).generate()
        }
    }
}
