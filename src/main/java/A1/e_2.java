/*
 * Declares a Closeable contract that binds byte-array, String, double or long values by index,
 * plus one call taking only an index.
 */
package A1;

import java.io.Closeable;

public interface e_2 extends Closeable, androidx.sqlite.db.SupportSQLiteProgram {
    void B(int index, byte[] value);

    void J(int index);

    void k(int index, String value);

    void p(int index, double value);

    void w(int index, long value);
}
