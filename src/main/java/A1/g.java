/*
 * Extends e_2 with two parameterless calls, one returning a long and one returning an int.
 */
package A1;

public interface g extends e_2, androidx.sqlite.db.SupportSQLiteStatement {
    long executeInsert();

    int executeUpdateDelete();
}
