/* The rounded material icons the screens build on first use, each kept for every later pass. */
package app.ui

import androidx.compose.ui.graphics.vector.ImageVector

object IconCache {
    var createNewFolder: ImageVector? = null
    var favorite: ImageVector? = null
    var favoriteBorder: ImageVector? = null
    var musicNote: ImageVector? = null
    var pause: ImageVector? = null
    var playArrow: ImageVector? = null
    var queueMusic: ImageVector? = null
    var repeat: ImageVector? = null
    var repeatOne: ImageVector? = null
    var shuffle: ImageVector? = null
    var skipNext: ImageVector? = null
    var skipPrevious: ImageVector? = null
    var usb: ImageVector? = null
}
