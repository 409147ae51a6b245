package app.webdav

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import androidx.room.withTransaction
import com.solvitec.tv.core.data.db.SourceEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import receiver.MediaMountReceiver

/**
 * A USB volume mounted, then ejected: the receiver hands the volume's path on; the path becomes a
 * LOCAL source that is scanned (as AddUsbSourceJob saves it), and on eject SourceOfflineUpdater
 * marks it offline and hides its tracks (as DeleteUsbSourceJob runs it).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UsbMountTest {
    @get:Rule val temp = TemporaryFolder()
    private val rig = SyncRig()

    @After fun close() = rig.close()

    @Test
    fun mountAddsAndScansTheVolumeAndEjectHidesIt() = runBlocking {
        val volume = MusicFolder.create(temp.newFolder("usb"))
        val mounted = mutableListOf<String>()
        val ejected = mutableListOf<String>()
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_MEDIA_MOUNTED)
            addAction(Intent.ACTION_MEDIA_EJECT)
            addDataScheme("file")
        }
        rig.context.registerReceiver(MediaMountReceiver(onMounted = { mounted += it }, onEjected = { ejected += it }), filter, Context.RECEIVER_NOT_EXPORTED)

        rig.context.sendBroadcast(Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(volume)))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(volume.absolutePath), mounted)
        val id = "usb_" + mounted[0].hashCode()
        rig.saveAndSync(SourceEntity(id, "外接 U 盘", "LOCAL", mounted[0]))
        assertEquals(4, rig.db.trackDao().countVisibleBySource(id))

        rig.context.sendBroadcast(Intent(Intent.ACTION_MEDIA_EJECT, Uri.fromFile(volume)))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(volume.absolutePath), ejected)
        rig.db.withTransaction { SourceOfflineUpdater(rig.manager, "usb_" + ejected[0].hashCode()).markOffline() }

        assertEquals(0, rig.db.trackDao().countVisibleBySource(id))
        assertFalse(rig.db.sourceDao().getSourceById(id)!!.isOnline)
    }
}
