/*
 * Gives the Android app Room-backed access to the `sources` table, which holds one row per media
 * source with its connection details, online flag and last sync stats. The constructor builds one
 * insert adapter and three shared update/delete statements; the suspending write methods each run
 * a single statement inside its own transaction. Reads rebuild `SourceEntity` objects column by
 * column from a cursor. `observeAllSources` is the only read that names the `sources` table for
 * change tracking and keeps its query alive across repeated runs.
 */
package com.solvitec.tv.core.data.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlinx.coroutines.flow.Flow;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import androidx.room.util.CursorUtil;

/**
 * Every method works against the one database passed in, so all reads and writes here share its
 * transactions and its statement pools.
 */
public final class SourceDao_Impl implements SourceDao {
    private final RoomDatabase __db;
    /**
     * Writes whole `SourceEntity` rows with INSERT OR REPLACE, so `upsert` both creates new
     * sources and overwrites existing ones.
     */
    private final EntityInsertionAdapter<SourceEntity> __insertionAdapterOfSourceEntity;
    /**
     * The three shared statements are compiled once per DAO and reused through acquire/release.
     * Two callers at once may still get separate statement objects from Room.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;
    private final SharedSQLiteStatement __preparedStmtOfSetOnlineStatus;
    private final SharedSQLiteStatement __preparedStmtOfUpdateSyncStats;

    /**
     * Only builds the statement holders; no SQL is run until a DAO method is called.
     */
    public SourceDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfSourceEntity = new EntityInsertionAdapter<SourceEntity>(roomDatabase) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement sqliteStatement, SourceEntity sourceEntity) {
                // Bind positions 1 to 12 must match the column list in the INSERT below.
                // Reordering one without the other would put values in the wrong columns.
                sqliteStatement.bindString(1, sourceEntity.getId());
                sqliteStatement.bindString(2, sourceEntity.getName());
                sqliteStatement.bindString(3, sourceEntity.getType());
                sqliteStatement.bindString(4, sourceEntity.getHost());
                // The port is the only nullable number, so it takes its own branch. Reads check
                // isNull on that column and give back null rather than 0.
                if (sourceEntity.getPort() == null) {
                    sqliteStatement.bindNull(5);
                } else {
                    sqliteStatement.bindLong(5, sourceEntity.getPort().intValue());
                }
                sqliteStatement.bindString(6, sourceEntity.getShareOrRootPath());
                sqliteStatement.bindString(7, sourceEntity.getUsername());
                sqliteStatement.bindString(8, sourceEntity.getPassword());
                sqliteStatement.bindString(9, sourceEntity.getDomain());
                // The boolean is stored as 1 or 0 and read back as "not equal to 0". For example,
                // true is written as 1 and read back as true.
                sqliteStatement.bindLong(10, sourceEntity.isOnline() ? 1L : 0L);
                // The track count and sync time are written as they are, with no range check. A
                // count of 0 and a time of 0 are both valid stored values.
                sqliteStatement.bindLong(11, sourceEntity.getTrackCount());
                sqliteStatement.bindLong(12, sourceEntity.getLastSyncedAt());
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // With OR REPLACE, a row that clashes on a unique key is deleted and the new row
                // inserted, so no column keeps its old value. Fields left null in the entity end
                // up null in the table.
                return "INSERT OR REPLACE INTO `sources` (`id`,`name`,`type`,`host`,`port`,`shareOrRootPath`,`username`,`password`,`domain`,`isOnline`,`trackCount`,`lastSyncedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__preparedStmtOfSetOnlineStatus = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Changes only the online flag. A sourceId that matches no row changes nothing and
                // raises no error.
                return "UPDATE sources SET isOnline = ? WHERE id = ?";
            }
        };
        this.__preparedStmtOfUpdateSyncStats = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Besides storing the stats, this always sets isOnline to 1. Recording a sync
                // therefore also marks the source online, whatever `setOnlineStatus` last wrote.
                return "UPDATE sources SET trackCount = ?, lastSyncedAt = ?, isOnline = 1 WHERE id = ?";
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Deletes at most the rows whose id matches. An unknown id leaves the table as it
                // was.
                return "DELETE FROM sources WHERE id = ?";
            }
        };
    }

    /**
     * Returns no converters because every column maps straight to String, Integer, int, long or
     * boolean.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * The binding for the id happens before the transaction opens. The statement is released in
     * the outer finally, so it goes back to the pool even when the delete throws.
     */
    @Override // com.solvitec.tv.core.data.db.SourceDao
    public Object deleteById(final String sourceId, Continuation continuation) {
        return RoomCoroutines.executeInTransaction(this.__db, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                SupportSQLiteStatement statementAcquire = SourceDao_Impl.this.__preparedStmtOfDeleteById.acquire();
                statementAcquire.bindString(1, sourceId);
                try {
                    SourceDao_Impl.this.__db.beginTransaction();
                    try {
                        // If this throws, setTransactionSuccessful is skipped, so endTransaction
                        // rolls the delete back.
                        statementAcquire.executeUpdateDelete();
                        SourceDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        SourceDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    SourceDao_Impl.this.__preparedStmtOfDeleteById.release(statementAcquire);
                }
            }
        }, continuation);
    }

    /**
     * Loads every row in whatever order SQLite returns them, as a one-shot read tied to a new
     * CancellationSignal.
     */
    @Override // com.solvitec.tv.core.data.db.SourceDao
    public Object getAllSources(Continuation continuation) {
        // No arguments are bound because the query has no placeholders.
        final RoomSQLiteQuery roomSQLiteQueryAcquire = QueryFactory.acquire(0, "SELECT * FROM sources");
        return RoomCoroutines.execute(this.__db, new CancellationSignal(), new Callable<List<SourceEntity>>() {
            @Override // java.util.concurrent.Callable
            public List<SourceEntity> call() {
                Cursor cursorQuery = RoomCursors.query(SourceDao_Impl.this.__db, roomSQLiteQueryAcquire);
                try {
                    // Column indexes are looked up by name once, before the loop, so each row only
                    // reads by index. The table's physical column order does not matter.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursorQuery, "name");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursorQuery, "type");
                    int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(cursorQuery, "host");
                    int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(cursorQuery, "port");
                    int _cursorIndexOfShareOrRootPath = CursorUtil.getColumnIndexOrThrow(cursorQuery, "shareOrRootPath");
                    int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(cursorQuery, "username");
                    int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(cursorQuery, "password");
                    int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(cursorQuery, "domain");
                    int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isOnline");
                    int _cursorIndexOfTrackCount = CursorUtil.getColumnIndexOrThrow(cursorQuery, "trackCount");
                    int _cursorIndexOfLastSyncedAt = CursorUtil.getColumnIndexOrThrow(cursorQuery, "lastSyncedAt");
                    // The list is sized from the cursor's row count so it does not have to grow
                    // while rows are added. An empty table gives an empty list, never null.
                    ArrayList arrayList = new ArrayList(cursorQuery.getCount());
                    while (cursorQuery.moveToNext()) {
                        // Constructor argument order must match the `SourceEntity` constructor:
                        // id, name, type, host, port, path, username, password, domain, online
                        // flag, track count, last sync time.
                        arrayList.add(new SourceEntity(cursorQuery.getString(_cursorIndexOfId), cursorQuery.getString(_cursorIndexOfName), cursorQuery.getString(_cursorIndexOfType), cursorQuery.getString(_cursorIndexOfHost), cursorQuery.isNull(_cursorIndexOfPort) ? null : Integer.valueOf(cursorQuery.getInt(_cursorIndexOfPort)), cursorQuery.getString(_cursorIndexOfShareOrRootPath), cursorQuery.getString(_cursorIndexOfUsername), cursorQuery.getString(_cursorIndexOfPassword), cursorQuery.getString(_cursorIndexOfDomain), cursorQuery.getInt(_cursorIndexOfIsOnline) != 0, cursorQuery.getInt(_cursorIndexOfTrackCount), cursorQuery.getLong(_cursorIndexOfLastSyncedAt)));
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed and the query handed back in finally, so both happen
                    // whether mapping succeeds or throws.
                    cursorQuery.close();
                    roomSQLiteQueryAcquire.release();
                }
            }
        }, continuation);
    }

    /**
     * Looks up one source by id and yields null when none matches.
     */
    @Override // com.solvitec.tv.core.data.db.SourceDao
    public Object getSourceById(final String sourceId, Continuation continuation) {
        // LIMIT 1 together with moveToFirst means only the first matching row is ever mapped. Any
        // other rows with that id are ignored.
        final RoomSQLiteQuery roomSQLiteQueryAcquire = QueryFactory.acquire(1, "SELECT * FROM sources WHERE id = ? LIMIT 1");
        roomSQLiteQueryAcquire.bindString(1, sourceId);
        return RoomCoroutines.execute(this.__db, new CancellationSignal(), new Callable<SourceEntity>() {
            @Override // java.util.concurrent.Callable
            public SourceEntity call() {
                SourceEntity sourceEntity;
                Cursor cursorQuery = RoomCursors.query(SourceDao_Impl.this.__db, roomSQLiteQueryAcquire);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursorQuery, "name");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursorQuery, "type");
                    int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(cursorQuery, "host");
                    int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(cursorQuery, "port");
                    int _cursorIndexOfShareOrRootPath = CursorUtil.getColumnIndexOrThrow(cursorQuery, "shareOrRootPath");
                    int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(cursorQuery, "username");
                    int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(cursorQuery, "password");
                    int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(cursorQuery, "domain");
                    int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isOnline");
                    int _cursorIndexOfTrackCount = CursorUtil.getColumnIndexOrThrow(cursorQuery, "trackCount");
                    int _cursorIndexOfLastSyncedAt = CursorUtil.getColumnIndexOrThrow(cursorQuery, "lastSyncedAt");
                    // If moveToFirst fails, the result set is empty, so the result is null.
                    // Callers must handle a missing source.
                    if (cursorQuery.moveToFirst()) {
                        sourceEntity = new SourceEntity(cursorQuery.getString(_cursorIndexOfId), cursorQuery.getString(_cursorIndexOfName), cursorQuery.getString(_cursorIndexOfType), cursorQuery.getString(_cursorIndexOfHost), cursorQuery.isNull(_cursorIndexOfPort) ? null : Integer.valueOf(cursorQuery.getInt(_cursorIndexOfPort)), cursorQuery.getString(_cursorIndexOfShareOrRootPath), cursorQuery.getString(_cursorIndexOfUsername), cursorQuery.getString(_cursorIndexOfPassword), cursorQuery.getString(_cursorIndexOfDomain), cursorQuery.getInt(_cursorIndexOfIsOnline) != 0, cursorQuery.getInt(_cursorIndexOfTrackCount), cursorQuery.getLong(_cursorIndexOfLastSyncedAt));
                    } else {
                        sourceEntity = null;
                    }
                    return sourceEntity;
                } finally {
                    cursorQuery.close();
                    roomSQLiteQueryAcquire.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns rows newest-synced first. The array `{"sources"}` names the table whose changes
     * concern this query.
     */
    @Override // com.solvitec.tv.core.data.db.SourceDao
    public Flow observeAllSources() {
        // Descending order on lastSyncedAt puts, for example, a source synced at 5000 before one
        // synced at 3000. A source never synced with 0 sorts last.
        final RoomSQLiteQuery roomSQLiteQueryAcquire = QueryFactory.acquire(0, "SELECT * FROM sources ORDER BY lastSyncedAt DESC");
        return RoomCoroutines.createFlow(this.__db, new String[]{"sources"}, new Callable<List<SourceEntity>>() {
            @Override // java.util.concurrent.Callable
            public List<SourceEntity> call() {
                Cursor cursorQuery = RoomCursors.query(SourceDao_Impl.this.__db, roomSQLiteQueryAcquire);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursorQuery, "name");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursorQuery, "type");
                    int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(cursorQuery, "host");
                    int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(cursorQuery, "port");
                    int _cursorIndexOfShareOrRootPath = CursorUtil.getColumnIndexOrThrow(cursorQuery, "shareOrRootPath");
                    int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(cursorQuery, "username");
                    int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(cursorQuery, "password");
                    int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(cursorQuery, "domain");
                    int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isOnline");
                    int _cursorIndexOfTrackCount = CursorUtil.getColumnIndexOrThrow(cursorQuery, "trackCount");
                    int _cursorIndexOfLastSyncedAt = CursorUtil.getColumnIndexOrThrow(cursorQuery, "lastSyncedAt");
                    ArrayList arrayList = new ArrayList(cursorQuery.getCount());
                    while (cursorQuery.moveToNext()) {
                        arrayList.add(new SourceEntity(cursorQuery.getString(_cursorIndexOfId), cursorQuery.getString(_cursorIndexOfName), cursorQuery.getString(_cursorIndexOfType), cursorQuery.getString(_cursorIndexOfHost), cursorQuery.isNull(_cursorIndexOfPort) ? null : Integer.valueOf(cursorQuery.getInt(_cursorIndexOfPort)), cursorQuery.getString(_cursorIndexOfShareOrRootPath), cursorQuery.getString(_cursorIndexOfUsername), cursorQuery.getString(_cursorIndexOfPassword), cursorQuery.getString(_cursorIndexOfDomain), cursorQuery.getInt(_cursorIndexOfIsOnline) != 0, cursorQuery.getInt(_cursorIndexOfTrackCount), cursorQuery.getLong(_cursorIndexOfLastSyncedAt)));
                    }
                    return arrayList;
                } finally {
                    // Only the cursor is closed here. Unlike the one-shot reads, the query is not
                    // handed back after each call, so the same bound query can serve later runs of
                    // call.
                    cursorQuery.close();
                }
            }

            @Override
            public void finalize() {
                // The query is handed back only when this callable object is finalized, after it
                // can no longer run.
                roomSQLiteQueryAcquire.release();
            }
        });
    }

    /**
     * Writes only the online flag for one source inside its own transaction.
     */
    @Override // com.solvitec.tv.core.data.db.SourceDao
    public Object setOnlineStatus(final String sourceId, final boolean isOnline, Continuation continuation) {
        return RoomCoroutines.executeInTransaction(this.__db, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                SupportSQLiteStatement statementAcquire = SourceDao_Impl.this.__preparedStmtOfSetOnlineStatus.acquire();
                // Placeholder 1 is the flag as 1 or 0 and placeholder 2 is the id, matching the
                // order in the UPDATE text.
                statementAcquire.bindLong(1, isOnline ? 1L : 0L);
                statementAcquire.bindString(2, sourceId);
                try {
                    SourceDao_Impl.this.__db.beginTransaction();
                    try {
                        statementAcquire.executeUpdateDelete();
                        SourceDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        SourceDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    SourceDao_Impl.this.__preparedStmtOfSetOnlineStatus.release(statementAcquire);
                }
            }
        }, continuation);
    }

    /**
     * Stores a sync result. For example, count 42 and syncedAt 5000 for id "a" leave that row with
     * trackCount 42, lastSyncedAt 5000 and isOnline 1.
     */
    @Override // com.solvitec.tv.core.data.db.SourceDao
    public Object updateSyncStats(final String sourceId, final int count, final long syncedAt, Continuation continuation) {
        return RoomCoroutines.executeInTransaction(this.__db, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                SupportSQLiteStatement statementAcquire = SourceDao_Impl.this.__preparedStmtOfUpdateSyncStats.acquire();
                // Binds run in placeholder order: trackCount, lastSyncedAt, then the id in the
                // WHERE clause. The int count is widened to long for binding.
                statementAcquire.bindLong(1, count);
                statementAcquire.bindLong(2, syncedAt);
                statementAcquire.bindString(3, sourceId);
                try {
                    SourceDao_Impl.this.__db.beginTransaction();
                    try {
                        statementAcquire.executeUpdateDelete();
                        SourceDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        // endTransaction always runs. Without setTransactionSuccessful having been
                        // reached, the update is rolled back.
                        SourceDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    SourceDao_Impl.this.__preparedStmtOfUpdateSyncStats.release(statementAcquire);
                }
            }
        }, continuation);
    }

    /**
     * Saves a full entity through the replace-on-conflict adapter, so calling it twice with the
     * same entity leaves a single row.
     */
    @Override // com.solvitec.tv.core.data.db.SourceDao
    public Object upsert(final SourceEntity sourceEntity, Continuation continuation) {
        return RoomCoroutines.executeInTransaction(this.__db, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                // Unlike the other writes, no statement is acquired here, because the insertion
                // adapter manages its own statement. Only the transaction is handled in this
                // method.
                SourceDao_Impl.this.__db.beginTransaction();
                try {
                    // If the insert throws, the transaction ends without being marked successful
                    // and no partial row is kept.
                    SourceDao_Impl.this.__insertionAdapterOfSourceEntity.insert(sourceEntity);
                    SourceDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SourceDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }
}
