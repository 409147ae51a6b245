/*
 * Picks a concrete DataSource on each open according to the URI scheme, then forwards reads, the
 * URI and close to that one source. Transfer listeners are collected first and handed to every
 * source opened after that.
 */
package app.audio.player

import android.net.Uri
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import java.util.ArrayList

internal class RoutingDataSource(
    private val factory: DataSource.Factory,
    private val smbSourceProvider: () -> DataSource,
    private val webdavSourceProvider: () -> DataSource,
) : DataSource {
    private var upstream: DataSource? = null
    private val transferListeners = ArrayList<TransferListener>()

    override fun addTransferListener(transferListener: TransferListener) {
        transferListeners += transferListener
    }

    override fun open(dataSpec: DataSpec): Long {
        val source = when (dataSpec.uri.scheme?.lowercase()) {
            "smb" -> smbSourceProvider()
            "webdav" -> webdavSourceProvider()
            else -> factory.createDataSource()
        }
        // A listener added after an open reaches only sources opened later.
        transferListeners.forEach(source::addTransferListener)
        upstream = source
        return source.open(dataSpec)
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int =
        upstream?.read(buffer, offset, length) ?: -1

    override fun getUri(): Uri? = upstream?.uri

    override fun close() {
        upstream?.close()
        upstream = null
    }
}
