/* Joins the name query.QueryFactory (used by TrackDao_Impl) to androidx.room.RoomSQLiteQuery. */
package query;

import androidx.room.RoomSQLiteQuery;

public final class QueryFactory {
    private QueryFactory() {
    }

    /** RoomSQLiteQuery.acquire(sql, argumentCount). */
    public static RoomSQLiteQuery acquire(int argumentCount, String sql) {
        return RoomSQLiteQuery.acquire(sql, argumentCount);
    }
}
