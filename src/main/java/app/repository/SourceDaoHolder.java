/*
 * Holds one SourceDao reference, set at construction and never reassigned afterwards.
 */
package app.repository;

import com.solvitec.tv.core.data.db.SourceDao;

public final class SourceDaoHolder {
    public final SourceDao sourceDao;

    public SourceDaoHolder(SourceDao sourceDao) {
        this.sourceDao = sourceDao;
    }
}
