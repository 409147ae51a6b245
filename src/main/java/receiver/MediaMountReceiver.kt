/*
 * Receives the storage broadcasts the activity registers for (media mounted, eject, unmounted,
 * removed; file scheme) and hands the volume's path on: a mount to onMounted, the three kinds of
 * removal to onEjected. UsbPathHandler is the handler for both: kind 0 adds the volume as a LOCAL
 * source and scans it, any other kind marks that source offline and hides its tracks.
 */
package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class MediaMountReceiver(
    private val onMounted: (String) -> Unit,
    private val onEjected: (String) -> Unit,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The broadcasts carry the volume as a file URI, e.g. file:///storage/1A2B-3C4D.
        val path = intent.data?.path ?: return
        when (intent.action) {
            Intent.ACTION_MEDIA_MOUNTED -> onMounted(path)
            Intent.ACTION_MEDIA_EJECT, Intent.ACTION_MEDIA_UNMOUNTED, Intent.ACTION_MEDIA_REMOVED -> onEjected(path)
        }
    }
}
