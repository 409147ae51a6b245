/* Joins the obfuscated holder y1.b_2 to androidx.room.util.DBUtil. */
package y1;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class b_2 {
    private b_2() {
    }

    /** DBUtil.query(db, query, false, null): a cursor over the query, not copied. */
    public static Cursor c(RoomDatabase db, SupportSQLiteQuery query) {
        return DBUtil.query(db, query, false, null);
    }
}
