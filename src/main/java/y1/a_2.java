/* Joins the obfuscated holder y1.a_2 to androidx.room.util.CursorUtil. */
package y1;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

public final class a_2 {
    private a_2() {
    }

    /** CursorUtil.getColumnIndexOrThrow. */
    public static int a(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
