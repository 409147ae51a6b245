/*
 * Loads one source row by id and copies its six connection fields, in constructor order, into
 * NetworkCredentials; a missing row returns null.
 */
package app.repository

import app.smb.NetworkCredentials
import com.solvitec.tv.core.data.db.SourceDao

class SourceLoader(
    private val dao: SourceDao,
    private val sourceId: String,
) {
    suspend fun load(): NetworkCredentials? {
        val source = dao.getSourceById(sourceId) ?: return null
        return NetworkCredentials(source.host, source.port, source.shareOrRootPath, source.username, source.password, source.domain)
    }
}
