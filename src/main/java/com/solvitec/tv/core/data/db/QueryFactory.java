/* RoomSQLiteQuery.acquire with the argument count first, as the DAOs call it. */
package com.solvitec.tv.core.data.db;

import androidx.room.RoomSQLiteQuery;

public final class QueryFactory {
    private QueryFactory() {
    }

    /** RoomSQLiteQuery.acquire(sql, argumentCount). */
    public static RoomSQLiteQuery acquire(int argumentCount, String sql) {
        return RoomSQLiteQuery.acquire(sql, argumentCount);
    }
}
