/*
 * Declares a Closeable contract returning Android Cursors for a String or a query, optionally with
 * a CancellationSignal, and taking SQL strings.
 */
package A1;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.sqlite.db.SupportSQLiteQuery;

import java.io.Closeable;

public interface a_2 extends Closeable, androidx.sqlite.db.SupportSQLiteDatabase {
    Cursor query(String query);

    void G();

    Cursor query(SupportSQLiteQuery query, CancellationSignal cancellationSignal);

    boolean L();

    Cursor query(SupportSQLiteQuery query);

    boolean Q();

    void f();

    void execSQL(String sql);

    boolean isOpen();

    g compileStatement(String sql);

    void x();

    void y();
}
