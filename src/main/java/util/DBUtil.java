/* Joins the name util.DBUtil (used by TrackDao_Impl) to androidx.room.util.DBUtil. */
package util;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class DBUtil {
    private DBUtil() {
    }

    /** androidx.room.util.DBUtil.query(db, query, false, null): a cursor over the query, not copied. */
    public static Cursor query(RoomDatabase db, SupportSQLiteQuery query) {
        return androidx.room.util.DBUtil.query(db, query, false, null);
    }
}
