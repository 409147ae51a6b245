/*
 * load stores the bitmap built inside D_2.J's block in targetState; if r_2.q0(text) is true it
 * returns and leaves targetState unchanged.
 */
package app.ui.aura

import androidx.compose.runtime.MutableState
import M4.r_2
import P4.D_2
import P4.M_2

/**
 * Generates the QR bitmap off the main thread and stores it in the target state.
 */
class QrCodeLoader(
    private val text: String,
    private val targetState: MutableState<a0.g?>
) 
{
    suspend fun load() 
    {
        if (r_2.q0(this.text)) 
        {
            return
        }
        this.targetState.value = D_2.J(M_2.b) 
        {
            QrBitmapGenerator(text).generate()
        }
    }
}
