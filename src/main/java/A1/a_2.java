/*
 * Declares a Closeable contract returning Android Cursors for a String or an f_2, optionally with
 * a CancellationSignal, and taking SQL strings.
 */
package A1;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;

public interface a_2 extends Closeable, androidx.sqlite.db.SupportSQLiteDatabase {
    Cursor E(String query);

    void G();

    Cursor K(f_2 query, CancellationSignal cancellationSignal);

    boolean L();

    Cursor P(f_2 query);

    boolean Q();

    void f();

    void i(String sql);

    boolean isOpen();

    g m(String sql);

    void x();

    void y();
}
