/*
 * Stand-in for androidx.room:room-paging's LimitOffsetPagingSource, which Maven Central does not
 * serve at any version. It pages a Room query with LIMIT/OFFSET (the key is the row offset) and
 * invalidates itself when one of the given tables changes; only what TrackDao_Impl uses is here.
 * Drop this file and add room-paging to pom.xml once it can be had.
 */
package androidx.room.paging

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.CoroutinesRoom
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable

abstract class LimitOffsetPagingSource<Value : Any>(
    private val sourceQuery: RoomSQLiteQuery,
    private val db: RoomDatabase,
    vararg tables: String,
) : PagingSource<Int, Value>() {
    private val observer = object : InvalidationTracker.Observer(arrayOf(*tables)) {
        override fun onInvalidated(tables: Set<String>) = invalidate()
    }

    init {
        db.invalidationTracker.addWeakObserver(observer)
    }

    protected abstract fun convertRows(cursor: Cursor): List<Value>

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Value> =
        CoroutinesRoom.execute(db, true, Callable {
            val total = count()
            val key = params.key ?: 0
            val (offset, limit) = when (params) {
                is LoadParams.Prepend -> maxOf(0, key - params.loadSize) to minOf(key, params.loadSize)
                is LoadParams.Append -> key to params.loadSize
                is LoadParams.Refresh -> minOf(key, maxOf(0, total - params.loadSize)) to params.loadSize
            }
            val rows = page(limit, offset)
            val next = offset + rows.size
            LoadResult.Page(rows, offset.takeIf { it > 0 }, next.takeIf { it < total }, offset, maxOf(0, total - next))
        })

    override fun getRefreshKey(state: PagingState<Int, Value>): Int? =
        state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }

    private fun count(): Int {
        val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM ( ${sourceQuery.sql} )", sourceQuery.argCount)
        query.copyArgumentsFrom(sourceQuery)
        try {
            db.query(query).use { return if (it.moveToFirst()) it.getInt(0) else 0 }
        } finally {
            query.release()
        }
    }

    private fun page(limit: Int, offset: Int): List<Value> {
        val n = sourceQuery.argCount
        val query = RoomSQLiteQuery.acquire("SELECT * FROM ( ${sourceQuery.sql} ) LIMIT ? OFFSET ?", n + 2)
        query.copyArgumentsFrom(sourceQuery)
        query.bindLong(n + 1, limit.toLong())
        query.bindLong(n + 2, offset.toLong())
        try {
            db.query(query).use { return convertRows(it) }
        } finally {
            query.release()
        }
    }
}
