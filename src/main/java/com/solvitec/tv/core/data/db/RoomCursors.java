/* androidx.room.util.DBUtil.query as the DAOs call it: no copy of the cursor, no cancellation signal. */
package com.solvitec.tv.core.data.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class RoomCursors {
    private RoomCursors() {
    }

    /** DBUtil.query(db, query, false, null): a cursor over the query, not copied. */
    public static Cursor query(RoomDatabase db, SupportSQLiteQuery query) {
        return DBUtil.query(db, query, false, null);
    }
}
