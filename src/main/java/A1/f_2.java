/*
 * Joins the obfuscated name A1.f_2 (the query type a_2 takes) to androidx.sqlite's
 * SupportSQLiteQuery.
 */
package A1;

import androidx.sqlite.db.SupportSQLiteQuery;

public interface f_2 extends SupportSQLiteQuery {
}
