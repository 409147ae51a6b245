/*
 * A CacheEntry that passes all reads to its delegate but runs its own eviction. Eviction first
 * writes a limit into the cache, then evicts the next entry. After that it disposes handles beyond
 * the limit, either by slot position or from an index onward, depending on kind.
 */
package app.ui.render

class CacheEntryWrapper(
    private val delegate: CacheEntry,
    private val cache: SmbScanner,
    private val limit: Int,
    private val next: CacheEntry,
    private val kind: Int,
) : CacheEntry {
    override val size: Int get() = delegate.size
    override val capacity: Int get() = delegate.capacity
    override val entries: Map<Any, Any> get() = delegate.entries
    override val callback: Callback get() = delegate.callback
    override fun evict() {
        when (kind) {
            0 -> {
                cache.retainedCount = limit
                next.evict()
                // Dispose every handle whose key is not among the retained slots.
                cache.handles.entries.removeAll { (key, handle) ->
                    val slot = cache.slotIds.indexOf(key)
                    if (slot >= 0 && slot < cache.retainedCount) {
                        false
                    } else {
                        handle.dispose()
                        true
                    }
                }
            }
            else -> {
                cache.currentIndex = limit
                next.evict()
                // currentIndex is read back after next.evict() for the same reason.
                cache.disposeFrom(cache.currentIndex)
            }
        }
    }
}
