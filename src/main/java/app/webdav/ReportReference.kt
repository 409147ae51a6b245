/*
 * Adapts LibrarySyncManager.report to the reporter callback type that CollectTracks takes, passing
 * along the shared time of the last report and the source.
 */
package app.webdav

import com.solvitec.tv.core.data.db.SourceEntity
import kotlin.jvm.internal.Ref

/**
 * 将 (Int, String) 进度回调转发至 [LibrarySyncManager] 的 report。
 */
internal class ReportReference(
    private val lastReportNanos: Ref.LongRef,
    private val manager: LibrarySyncManager,
    private val source: SourceEntity
) : (Int, String) -> Unit {
    override fun invoke(count: Int, fileName: String) {
        LibrarySyncManager.report(lastReportNanos, manager, source, count, fileName)
    }
}
