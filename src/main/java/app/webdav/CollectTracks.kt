/*
 * Walks a WebDAV share breadth-first, sending one Depth 1 PROPFIND per directory, and turns every
 * audio file it finds into a TrackEntity. A FIFO queue holds the decoded directory paths still to
 * list, and a set of visited paths stops repeat or looping visits. Each reply is scanned with
 * WebDavClient's regexes: subdirectories go back on the queue, and audio files are reported
 * through reporter and then added to the result.
 */
package app.webdav

import android.net.Uri
import com.solvitec.tv.core.data.db.SourceEntity
import com.solvitec.tv.core.data.db.TrackEntity
import kotlinx.coroutines.CoroutineScope
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 循环调用 PROPFIND 深度扫描 WebDAV 目录树，以 Set 去重防止环路。
 * 每遍历到一个音频文件均通过 [reporter] 回传进度。
 */
internal class CollectTracks(
    private val scope: CoroutineScope,
    private val client: WebDavClient,
    private val source: SourceEntity,
    private val reporter: (count: Int, lastFile: String) -> Unit
) {
    /**
     * Returns an empty list when the start URL cannot be parsed. Directories that fail or answer
     * non-2xx add nothing and do not stop the walk.
     */
    suspend fun collect(): List<TrackEntity> {
        val list = mutableListOf<TrackEntity>()
        val startUrl = WebDavClient.buildBaseUrl(source.host, source.shareOrRootPath)
        val parsedStartUrl = startUrl.toHttpUrlOrNull()
            ?: return emptyList()
        val hostUrl = WebDavClient.hostUrl(parsedStartUrl)
        // For example, a share path "/music" gives rootPath "/music", and an empty path gives "/".
        val rootPath = Uri.decode(parsedStartUrl.encodedPath).ifBlank { "/" }

        val queue = ArrayDeque<String>()
        // Queued paths always end in "/" so that joinHrefPath produces a collection URL.
        queue.addLast(if (rootPath.endsWith("/")) rootPath else "$rootPath/")

        val seenDirs = mutableSetOf<String>()

        while (queue.isNotEmpty()) {
            val currentPath =
                queue.removeFirst() // currentPath 为解码后的路径
            val currentNorm = currentPath.trimEnd('/').ifEmpty { "/" }
            // Trimming the slash makes "/a" and "/a/" one entry, and "/" trims to "" and back to
            // "/". Paths already seen are skipped, which ends cycles.
            if (!seenDirs.add(currentNorm)) continue

            val url = WebDavClient.joinHrefPath(hostUrl, currentPath)
            val request = Request.Builder().url(url)
                .method("PROPFIND", client.propfindBody.toRequestBody("application/xml".toMediaType()))
                .header("Depth", "1")

            WebDavClient.applyBasicAuth(request, source)
            val requestObj = request.build()

            // A thrown exception, a non-2xx status or a missing body all give "", and that parses
            // to no candidates.
            val xml = runCatching {
                client.okHttpClient.newCall(requestObj).execute()
                    .use { if (it.code in 200..299 || it.code == 207) it.body?.string().orEmpty() else "" }
            }.getOrDefault("")

            // 提取节点：优先按 response 块解析，否则退回仅匹配 href
            val responseBlocks = client.responseRegex.findAll(xml).iterator()
            // Each candidate is a pair (href, isCollection). Blocks without an href are dropped.
            val candidates = if (responseBlocks.hasNext()) {
                responseBlocks.asSequence().mapNotNull { match ->
                    val block = match.groupValues[1]
                    val href = client.hrefRegex.find(block)?.groupValues?.get(1)
                        ?.trim() ?: return@mapNotNull null
                    href to client.collectionRegex.containsMatchIn(block)
                }
            } else {
                // This fallback has no type information, so only a trailing slash marks a
                // directory.
                client.hrefRegex.findAll(xml)
                    .map { it.groupValues[1] to false }
            }

            for ((href, isCollection) in candidates) {
                // 处理绝对 URL 形式的 href（如 http://host/a/b/...）
                val hrefDecoded = Uri.decode(href)
                val hrefPath = if (hrefDecoded.startsWith("http://", true) || hrefDecoded.startsWith("https://", true)) {
                    Uri.parse(hrefDecoded).path.orEmpty()
                } else {
                    hrefDecoded
                }

                // 跳过当前目录自身
                val normPath = hrefPath.trimEnd('/').ifEmpty { "/" }
                // The listing includes the directory itself, and re-queuing it would only be
                // dropped later by seenDirs.
                if (normPath == currentNorm) continue

                if (isCollection || hrefPath.endsWith("/")) {
                    queue.addLast(if (hrefPath.endsWith("/")) hrefPath else "$hrefPath/")
                } else {
                    // For "/music/a b.flac" this gives fileName "a b.flac", extension "flac" and
                    // title "a b". A name without a dot has extension "" and is skipped.
                    val fileName = hrefPath.substringAfterLast('/', hrefPath)
                    val extension = fileName.substringAfterLast('.', "").lowercase()

                    if (extension in client.audioExtensions) {
                        // The count is the list size after this add, so the first file reports 1.
                        val count = list.size + 1
                        reporter(count, fileName)

                        val parent = hrefPath.substringBeforeLast('/', "/").ifBlank { "/" }
                        // A parent of "/music/Jazz" gives album "Jazz", "/Jazz" gives "Jazz", and
                        // the root parent "/" gives the default name.
                        val album = parent.trim('/').substringAfterLast('/').ifBlank { "WebDAV 曲库" }
                        // Each segment is percent-encoded, so "/music/a b.flac" becomes
                        // "/music/a%20b.flac".
                        val encodedPath = hrefPath.split("/").joinToString("/") { seg ->
                            Uri.encode(seg)
                        }
                        val contentRef = "webdav://${source.id}$encodedPath"

                        // The id comes from the source id and the hash of the decoded path, so the
                        // same file gets the same id on every scan.
                        list.add(
                            TrackEntity(
                                id = "${source.id}_${hrefPath.hashCode()}",
                                sourceId = source.id,
                                sourceType = "WEBDAV",
                                filePath = hrefPath,
                                parentFolder = parent,
                                streamUri = contentRef,
                                title = fileName.substringBeforeLast('.', fileName),
                                artist = "未知艺术家",
                                album = album,
                                durationMs = 0L,
                                codec = extension.uppercase(),
                                bitDepth = if (extension == "flac" || extension == "wav") 24 else 16,
                                sampleRateHz = 44100,
                                tagsEnriched = false,
                            )
                        )
                    }
                }
            }
        }
        return list
    }
}
