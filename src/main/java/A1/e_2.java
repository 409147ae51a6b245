/*
 * Declares a Closeable contract that binds byte-array, String, double or long values by index,
 * plus one call taking only an index.
 */
package A1;

import java.io.Closeable;

public interface e_2 extends Closeable, androidx.sqlite.db.SupportSQLiteProgram {
    void bindBlob(int index, byte[] value);

    void bindNull(int index);

    void bindString(int index, String value);

    void bindDouble(int index, double value);

    void bindLong(int index, long value);
}
