/* Joins the obfuscated icon caches of j0.c_2: icons built on first use and kept for later calls. */
package j0

import androidx.compose.ui.graphics.vector.ImageVector

object c_2 {
    /** Cached Icons.Rounded.CreateNewFolder. */
    @JvmStatic
    var d: ImageVector? = null

    /** Cached Icons.Rounded.Usb. */
    @JvmStatic
    var e: ImageVector? = null
}
