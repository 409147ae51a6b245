/* Joins the obfuscated holder E5.l_2 to the library calls it stood for. */
package E5;

import androidx.room.RoomSQLiteQuery;

public final class l_2 {
    private l_2() {
    }

    /** RoomSQLiteQuery.acquire(sql, argumentCount). */
    public static RoomSQLiteQuery g(int argumentCount, String sql) {
        return RoomSQLiteQuery.acquire(sql, argumentCount);
    }
}
