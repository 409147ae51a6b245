/*
 * Stores and reads music tracks in the tracks table, turning each row into a TrackEntity or an
 * AlbumSummary and each TrackEntity back into a row. Writes go through one INSERT OR REPLACE
 * adapter or through five shared UPDATE/DELETE statements built in the constructor. Each write is
 * borrowed with acquire, returned with release, and run inside RoomCoroutines.executeInTransaction
 * with an explicit begin, mark-success and end. One-shot reads take a RoomSQLiteQuery from
 * QueryFactory, bind their arguments on the calling thread, then map the cursor inside a Callable
 * given to CoroutinesRoom.execute, releasing the query in finally. Observed reads use createFlow
 * on the tracks table and re-run after every change to it, so their query is released in finalize
 * rather than per run. Almost every read filters on isOfflineHidden = 0, so setSourceOfflineHidden
 * decides what lists, searches, counts and summaries show.
 */
package com.solvitec.tv.core.data.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.paging.PagingSource;

import kotlinx.coroutines.flow.Flow;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import androidx.room.paging.LimitOffsetPagingSource;

import androidx.room.util.CursorUtil;

/**
 * Implements TrackDao against the tracks table. Each asynchronous method takes a trailing
 * Continuation and returns Object, which is the Kotlin suspend-function calling convention, so
 * Kotlin callers see them as ordinary suspend functions. The observe methods instead return a Flow
 * and pagingVisibleTracks a PagingSource, because those results are consumed over time rather than
 * awaited once.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackDao_Impl implements TrackDao {
  // The single database handle that every statement, cursor and transaction in this class goes
  // through. It is also handed to each SharedSQLiteStatement, to CoroutinesRoom and to the paging
  // source, so all of them share one connection setup and one record of changes to the tracks
  // table.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement behind upsert and upsertAll. Under REPLACE, a new row
  // that collides with an existing one on a uniqueness constraint makes SQLite delete the old row
  // and insert the new one. Every stored column, including isFavorite, tagsEnriched and
  // embeddedLyrics, then takes the entity's value, so a caller re-saving a track must carry those
  // fields over or they are reset.
  private final EntityInsertionAdapter __insertionAdapterOfTrackEntity;

  // Compiled UPDATE behind setFavorite. Like the four statements below, it is created once here,
  // borrowed per call through acquire and handed back with release.
  private final SharedSQLiteStatement __preparedStmtOfSetFavorite;

  // Compiled UPDATE behind updateEmbeddedLyrics, which rewrites a single column of one row.
  private final SharedSQLiteStatement __preparedStmtOfUpdateEmbeddedLyrics;

  // Compiled UPDATE behind setSourceOfflineHidden. The flag it writes is the one nearly every read
  // in this class filters on.
  private final SharedSQLiteStatement __preparedStmtOfSetSourceOfflineHidden;

  // Compiled guarded UPDATE behind updateTags, the only writer here that reports how many rows it
  // changed.
  private final SharedSQLiteStatement __preparedStmtOfUpdateTags;

  // Compiled DELETE behind deleteBySource.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBySource;

  // Only wires objects together. Each createQuery below supplies the SQL text its statement uses,
  // and nothing touches the database until a method is called.
  public TrackDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrackEntity = new EntityInsertionAdapter<TrackEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The 21 columns named here are filled by position in bind below, so the column list, the
        // count of placeholders and the bind indexes 1 to 21 must stay in the same order. Adding a
        // column means adding it in all three places and in every reader's TrackEntity constructor
        // call.
        return "INSERT OR REPLACE INTO `tracks` (`id`,`sourceId`,`sourceType`,`filePath`,`parentFolder`,`streamUri`,`title`,`artist`,`album`,`durationMs`,`coverUri`,`lyricUri`,`embeddedLyrics`,`codec`,`bitDepth`,`sampleRateHz`,`replayGainTrackDb`,`isFavorite`,`isOfflineHidden`,`tagsEnriched`,`addedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one entity into the statement. Non-null strings and numbers are bound directly. The
      // four nullable fields (coverUri, lyricUri, embeddedLyrics, replayGainTrackDb) get an
      // explicit null check, and the three booleans become 1 or 0 because the table stores them as
      // integers.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TrackEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getSourceId());
        statement.bindString(3, entity.getSourceType());
        statement.bindString(4, entity.getFilePath());
        statement.bindString(5, entity.getParentFolder());
        statement.bindString(6, entity.getStreamUri());
        statement.bindString(7, entity.getTitle());
        statement.bindString(8, entity.getArtist());
        statement.bindString(9, entity.getAlbum());
        statement.bindLong(10, entity.getDurationMs());
        // coverUri may be null. bindNull stores SQL NULL, which every reader detects with isNull
        // and turns back into a Java null; lyricUri and embeddedLyrics below follow the same rule.
        if (entity.getCoverUri() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getCoverUri());
        }
        if (entity.getLyricUri() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getLyricUri());
        }
        if (entity.getEmbeddedLyrics() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getEmbeddedLyrics());
        }
        statement.bindString(14, entity.getCodec());
        statement.bindLong(15, entity.getBitDepth());
        statement.bindLong(16, entity.getSampleRateHz());
        // Replay gain is nullable and is widened to double for binding. The readers fetch it back
        // with getFloat, so a value such as 1.5 round-trips unchanged while anything finer than
        // float precision is rounded.
        if (entity.getReplayGainTrackDb() == null) {
          statement.bindNull(17);
        } else {
          statement.bindDouble(17, entity.getReplayGainTrackDb());
        }
        // true becomes 1 and false becomes 0. The readers treat any nonzero value as true, and the
        // WHERE clauses elsewhere compare these columns with 0 and 1, so only those two values
        // should ever be stored.
        final int _tmp = entity.isFavorite() ? 1 : 0;
        statement.bindLong(18, _tmp);
        final int _tmp_1 = entity.isOfflineHidden() ? 1 : 0;
        statement.bindLong(19, _tmp_1);
        final int _tmp_2 = entity.getTagsEnriched() ? 1 : 0;
        statement.bindLong(20, _tmp_2);
        // addedAt is the newest-first sort key for observeFavoriteTracks and pagingVisibleTracks.
        statement.bindLong(21, entity.getAddedAt());
      }
    };
    // Writes one row's isFavorite by id and touches no other column. This lets the flag be changed
    // without the full-row replacement that upsert performs.
    this.__preparedStmtOfSetFavorite = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE tracks SET isFavorite = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateEmbeddedLyrics = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE tracks SET embeddedLyrics = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetSourceOfflineHidden = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The last condition skips rows already at the target value. For example, hiding a source
        // with five tracks, two of them already hidden, rewrites only three rows.
        // setSourceOfflineHidden binds the same boolean to the first and third placeholders.
        final String _query = "UPDATE tracks SET isOfflineHidden = ? WHERE sourceId = ? AND isOfflineHidden != ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTags = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Fills in the tag-derived fields and marks the row enriched in one statement. The WHERE
        // clause makes it a one-time conditional write: it matches only if the id still has the
        // given filePath, is not yet enriched and is visible. A stale result for a file that
        // moved, was already enriched or was hidden therefore changes nothing.
        final String _query = "UPDATE tracks SET title=?, artist=?, album=?, durationMs=?,\n        bitDepth=?, sampleRateHz=?, tagsEnriched=1\n        WHERE id=? AND filePath=? AND tagsEnriched=0 AND isOfflineHidden=0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySource = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every row of a source, hidden or visible alike, with no further condition.
        final String _query = "DELETE FROM tracks WHERE sourceId = ?";
        return _query;
      }
    };
  }

  // Saves a whole list in one transaction. If any insert throws, the transaction ends without
  // being marked successful and none of the list is kept. An empty list commits nothing. Two
  // entries that collide replace each other in list order, so the later one wins.
  @Override
  public Object upsertAll(final List<TrackEntity> tracks,
      final Continuation<? super Unit> $completion) {
    return RoomCoroutines.executeInTransaction(__db, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // beginTransaction sits before the try so that the finally block only ends a transaction
        // that was actually opened.
        __db.beginTransaction();
        try {
          __insertionAdapterOfTrackEntity.insert(tracks);
          // Marking success is the last step that can fail. endTransaction in the finally commits
          // only if this line was reached and otherwise rolls the inserts back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Saves one entity with the same replace behaviour as upsertAll, inside its own transaction, so
  // a collision overwrites every column of the stored row.
  @Override
  public Object upsert(final TrackEntity track, final Continuation $completion) {
    return RoomCoroutines.executeInTransaction(__db, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTrackEntity.insert(track);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Sets isFavorite on one track by id. An id with no row changes nothing and raises no error, and
  // the change count is discarded, so the caller cannot tell a missing track from a successful
  // update. observeFavoriteTracks re-emits after this write.
  @Override
  public Object setFavorite(final String trackId, final boolean isFavorite,
      final Continuation $completion) {
    return RoomCoroutines.executeInTransaction(__db, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // acquire hands out the shared compiled statement, and Room supplies a separate one if
        // another caller holds it. The outer finally must release it on every path so it can be
        // reused.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetFavorite.acquire();
        int _argIndex = 1;
        final int _tmp = isFavorite ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindString(_argIndex, trackId);
        // The outer try guards release and the inner one guards the transaction. A failing update
        // is therefore rolled back first and the statement is still returned afterwards.
        try {
          __db.beginTransaction();
          try {
            // The returned row count is ignored here, unlike in updateTags.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfSetFavorite.release(_stmt);
        }
      }
    }, $completion);
  }

  // Replaces the embeddedLyrics text of one track. Unlike updateTags it has no guard on visibility
  // or enrichment state, so it also writes to hidden tracks. An unknown id changes nothing.
  @Override
  public Object updateEmbeddedLyrics(final String trackId, final String lrcContent,
      final Continuation $completion) {
    return RoomCoroutines.executeInTransaction(__db, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEmbeddedLyrics.acquire();
        int _argIndex = 1;
        // The lyrics text fills the SET placeholder and the id fills the WHERE placeholder,
        // matching their order in the SQL.
        _stmt.bindString(_argIndex, lrcContent);
        _argIndex = 2;
        _stmt.bindString(_argIndex, trackId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateEmbeddedLyrics.release(_stmt);
        }
      }
    }, $completion);
  }

  // Hides or reveals every track of a source at once. Almost every read here filters on
  // isOfflineHidden = 0, so this moves the whole source in or out of lists, searches, counts,
  // folders and album summaries without deleting any row. deleteBySource is the permanent
  // counterpart.
  @Override
  public Object setSourceOfflineHidden(final String sourceId, final boolean hidden,
      final Continuation $completion) {
    return RoomCoroutines.executeInTransaction(__db, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetSourceOfflineHidden.acquire();
        int _argIndex = 1;
        // Placeholder 1 is the new value written by SET.
        final int _tmp = hidden ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindString(_argIndex, sourceId);
        _argIndex = 3;
        // Placeholder 3 repeats the same value for the != guard. With hidden = false the statement
        // becomes SET isOfflineHidden = 0 WHERE sourceId = ? AND isOfflineHidden != 0, touching
        // only currently hidden rows.
        final int _tmp_1 = hidden ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp_1);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfSetSourceOfflineHidden.release(_stmt);
        }
      }
    }, $completion);
  }

  // Writes tags for one track and returns how many rows changed, whereas the other writers return
  // Unit. A result of 0 means the guard in the query failed: an unknown id, a filePath that no
  // longer matches, a row already enriched, or a hidden row. Callers can use that value to tell an
  // applied update from a skipped one.
  @Override
  public Object updateTags(final String id, final String path, final String title,
      final String artist, final String album, final long durationMs, final int bitDepth,
      final int sampleRateHz, final Continuation $completion) {
    return RoomCoroutines.executeInTransaction(__db, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTags.acquire();
        int _argIndex = 1;
        // Bind order follows the placeholders: the six SET values come first, then id and filePath
        // for the WHERE clause. Swapping any pair would write a value into the wrong column or
        // fail to match the row.
        _stmt.bindString(_argIndex, title);
        _argIndex = 2;
        _stmt.bindString(_argIndex, artist);
        _argIndex = 3;
        _stmt.bindString(_argIndex, album);
        _argIndex = 4;
        // durationMs is already a long. bitDepth and sampleRateHz are ints widened to long for
        // binding and read back with getInt.
        _stmt.bindLong(_argIndex, durationMs);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, bitDepth);
        _argIndex = 6;
        _stmt.bindLong(_argIndex, sampleRateHz);
        _argIndex = 7;
        _stmt.bindString(_argIndex, id);
        _argIndex = 8;
        _stmt.bindString(_argIndex, path);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete gives the number of changed rows. It is boxed and returned only
            // after the transaction has been marked successful.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateTags.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes all rows carrying the given sourceId in one transaction. Afterwards
  // countVisibleBySource for that id returns 0 and getFoldersForSource returns an empty list.
  @Override
  public Object deleteBySource(final String sourceId, final Continuation $completion) {
    return RoomCoroutines.executeInTransaction(__db, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySource.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, sourceId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteBySource.release(_stmt);
        }
      }
    }, $completion);
  }

  // Looks up one track by id, hidden or not. The query is bound on the calling thread, and the
  // cursor work runs in the Callable handed to CoroutinesRoom.execute. The result is null when no
  // row matches.
  @Override
  public Object getTrackById(final String trackId,
      final Continuation $completion) {
    // LIMIT 1 lets the query stop at the first match.
    final String _sql = "SELECT * FROM tracks WHERE id = ? LIMIT 1";
    final TreeMap queryPool = RoomSQLiteQuery.queryPool;
    // Takes a query object with room for one argument from QueryFactory. That count must equal the
    // number of placeholders in the SQL.
    final RoomSQLiteQuery _statement = QueryFactory.acquire(1, _sql);
    int _argIndex = 1;
    _statement.bindString(_argIndex, trackId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return RoomCoroutines.execute(__db, _cancellationSignal, new Callable<TrackEntity>() {
      @Override
      @Nullable
      public TrackEntity call() throws Exception {
        final Cursor _cursor = RoomCursors.query(__db, _statement);
        try {
          // Each column index is looked up by name once per query, before any row is read. The
          // mapping therefore does not depend on the order in which SELECT * returns columns.
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndex(_cursor, "sourceId");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndex(_cursor, "sourceType");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndex(_cursor, "filePath");
          final int _cursorIndexOfParentFolder = CursorUtil.getColumnIndex(_cursor, "parentFolder");
          final int _cursorIndexOfStreamUri = CursorUtil.getColumnIndex(_cursor, "streamUri");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
          final int _cursorIndexOfArtist = CursorUtil.getColumnIndex(_cursor, "artist");
          final int _cursorIndexOfAlbum = CursorUtil.getColumnIndex(_cursor, "album");
          final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndex(_cursor, "durationMs");
          final int _cursorIndexOfCoverUri = CursorUtil.getColumnIndex(_cursor, "coverUri");
          final int _cursorIndexOfLyricUri = CursorUtil.getColumnIndex(_cursor, "lyricUri");
          final int _cursorIndexOfEmbeddedLyrics = CursorUtil.getColumnIndex(_cursor, "embeddedLyrics");
          final int _cursorIndexOfCodec = CursorUtil.getColumnIndex(_cursor, "codec");
          final int _cursorIndexOfBitDepth = CursorUtil.getColumnIndex(_cursor, "bitDepth");
          final int _cursorIndexOfSampleRateHz = CursorUtil.getColumnIndex(_cursor, "sampleRateHz");
          final int _cursorIndexOfReplayGainTrackDb = CursorUtil.getColumnIndex(_cursor, "replayGainTrackDb");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndex(_cursor, "isFavorite");
          final int _cursorIndexOfIsOfflineHidden = CursorUtil.getColumnIndex(_cursor, "isOfflineHidden");
          final int _cursorIndexOfTagsEnriched = CursorUtil.getColumnIndex(_cursor, "tagsEnriched");
          final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndex(_cursor, "addedAt");
          final TrackEntity _result;
          // moveToFirst returns false for an empty result, which becomes a null return rather than
          // an exception.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpSourceId;
            _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
            final String _tmpSourceType;
            _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            final String _tmpParentFolder;
            _tmpParentFolder = _cursor.getString(_cursorIndexOfParentFolder);
            final String _tmpStreamUri;
            _tmpStreamUri = _cursor.getString(_cursorIndexOfStreamUri);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpArtist;
            _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
            final String _tmpAlbum;
            _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
            final long _tmpDurationMs;
            _tmpDurationMs = _cursor.getLong(_cursorIndexOfDurationMs);
            final String _tmpCoverUri;
            // Only the four nullable columns are checked with isNull. The rest are read directly,
            // relying on the insert side never storing NULL in them.
            if (_cursor.isNull(_cursorIndexOfCoverUri)) {
              _tmpCoverUri = null;
            } else {
              _tmpCoverUri = _cursor.getString(_cursorIndexOfCoverUri);
            }
            final String _tmpLyricUri;
            if (_cursor.isNull(_cursorIndexOfLyricUri)) {
              _tmpLyricUri = null;
            } else {
              _tmpLyricUri = _cursor.getString(_cursorIndexOfLyricUri);
            }
            final String _tmpEmbeddedLyrics;
            if (_cursor.isNull(_cursorIndexOfEmbeddedLyrics)) {
              _tmpEmbeddedLyrics = null;
            } else {
              _tmpEmbeddedLyrics = _cursor.getString(_cursorIndexOfEmbeddedLyrics);
            }
            final String _tmpCodec;
            _tmpCodec = _cursor.getString(_cursorIndexOfCodec);
            final int _tmpBitDepth;
            _tmpBitDepth = _cursor.getInt(_cursorIndexOfBitDepth);
            final int _tmpSampleRateHz;
            _tmpSampleRateHz = _cursor.getInt(_cursorIndexOfSampleRateHz);
            // Read as a boxed Float so that a stored NULL can surface as null, matching the
            // nullable value written with bindDouble.
            final Float _tmpReplayGainTrackDb;
            if (_cursor.isNull(_cursorIndexOfReplayGainTrackDb)) {
              _tmpReplayGainTrackDb = null;
            } else {
              _tmpReplayGainTrackDb = _cursor.getFloat(_cursorIndexOfReplayGainTrackDb);
            }
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            // Any nonzero stored value counts as true.
            _tmpIsFavorite = _tmp != 0;
            final boolean _tmpIsOfflineHidden;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsOfflineHidden);
            _tmpIsOfflineHidden = _tmp_1 != 0;
            final boolean _tmpTagsEnriched;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfTagsEnriched);
            _tmpTagsEnriched = _tmp_2 != 0;
            final long _tmpAddedAt;
            _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
            // The arguments follow TrackEntity's constructor order, which matches the insert's
            // column order. Every other reader in this class builds the entity the same way.
            _result = new TrackEntity(_tmpId,_tmpSourceId,_tmpSourceType,_tmpFilePath,_tmpParentFolder,_tmpStreamUri,_tmpTitle,_tmpArtist,_tmpAlbum,_tmpDurationMs,_tmpCoverUri,_tmpLyricUri,_tmpEmbeddedLyrics,_tmpCodec,_tmpBitDepth,_tmpSampleRateHz,_tmpReplayGainTrackDb,_tmpIsFavorite,_tmpIsOfflineHidden,_tmpTagsEnriched,_tmpAddedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the query is released back to its pool. Both calls sit in
          // finally, so they run whether the mapping succeeds or throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Lists the visible tracks in one folder of one source, sorted by filePath ascending. Both
  // values must match exactly, and a folder with no visible tracks gives an empty list rather than
  // null.
  @Override
  public Object getTracksInFolder(final String sourceId, final String parentFolder,
      final Continuation $completion) {
    final String _sql = "SELECT * FROM tracks WHERE isOfflineHidden = 0 AND sourceId = ? AND parentFolder = ? ORDER BY filePath ASC";
    final TreeMap queryPool = RoomSQLiteQuery.queryPool;
    // Two argument slots: sourceId, then parentFolder.
    final RoomSQLiteQuery _statement = QueryFactory.acquire(2, _sql);
    int _argIndex = 1;
    _statement.bindString(_argIndex, sourceId);
    _argIndex = 2;
    _statement.bindString(_argIndex, parentFolder);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return RoomCoroutines.execute(__db, _cancellationSignal, new Callable<List<TrackEntity>>() {
      @Override
      @NonNull
      public List<TrackEntity> call() throws Exception {
        final Cursor _cursor = RoomCursors.query(__db, _statement);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndex(_cursor, "sourceId");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndex(_cursor, "sourceType");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndex(_cursor, "filePath");
          final int _cursorIndexOfParentFolder = CursorUtil.getColumnIndex(_cursor, "parentFolder");
          final int _cursorIndexOfStreamUri = CursorUtil.getColumnIndex(_cursor, "streamUri");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
          final int _cursorIndexOfArtist = CursorUtil.getColumnIndex(_cursor, "artist");
          final int _cursorIndexOfAlbum = CursorUtil.getColumnIndex(_cursor, "album");
          final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndex(_cursor, "durationMs");
          final int _cursorIndexOfCoverUri = CursorUtil.getColumnIndex(_cursor, "coverUri");
          final int _cursorIndexOfLyricUri = CursorUtil.getColumnIndex(_cursor, "lyricUri");
          final int _cursorIndexOfEmbeddedLyrics = CursorUtil.getColumnIndex(_cursor, "embeddedLyrics");
          final int _cursorIndexOfCodec = CursorUtil.getColumnIndex(_cursor, "codec");
          final int _cursorIndexOfBitDepth = CursorUtil.getColumnIndex(_cursor, "bitDepth");
          final int _cursorIndexOfSampleRateHz = CursorUtil.getColumnIndex(_cursor, "sampleRateHz");
          final int _cursorIndexOfReplayGainTrackDb = CursorUtil.getColumnIndex(_cursor, "replayGainTrackDb");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndex(_cursor, "isFavorite");
          final int _cursorIndexOfIsOfflineHidden = CursorUtil.getColumnIndex(_cursor, "isOfflineHidden");
          final int _cursorIndexOfTagsEnriched = CursorUtil.getColumnIndex(_cursor, "tagsEnriched");
          final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndex(_cursor, "addedAt");
          // The list is sized from the cursor's row count, so it never needs to grow while rows
          // are added.
          final List<TrackEntity> _result = new ArrayList<TrackEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext both advances to the next row
          // and ends the loop when rows run out. An empty result leaves the list empty.
          while (_cursor.moveToNext()) {
            final TrackEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpSourceId;
            _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
            final String _tmpSourceType;
            _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            final String _tmpParentFolder;
            _tmpParentFolder = _cursor.getString(_cursorIndexOfParentFolder);
            final String _tmpStreamUri;
            _tmpStreamUri = _cursor.getString(_cursorIndexOfStreamUri);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpArtist;
            _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
            final String _tmpAlbum;
            _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
            final long _tmpDurationMs;
            _tmpDurationMs = _cursor.getLong(_cursorIndexOfDurationMs);
            final String _tmpCoverUri;
            if (_cursor.isNull(_cursorIndexOfCoverUri)) {
              _tmpCoverUri = null;
            } else {
              _tmpCoverUri = _cursor.getString(_cursorIndexOfCoverUri);
            }
            final String _tmpLyricUri;
            if (_cursor.isNull(_cursorIndexOfLyricUri)) {
              _tmpLyricUri = null;
            } else {
              _tmpLyricUri = _cursor.getString(_cursorIndexOfLyricUri);
            }
            final String _tmpEmbeddedLyrics;
            if (_cursor.isNull(_cursorIndexOfEmbeddedLyrics)) {
              _tmpEmbeddedLyrics = null;
            } else {
              _tmpEmbeddedLyrics = _cursor.getString(_cursorIndexOfEmbeddedLyrics);
            }
            final String _tmpCodec;
            _tmpCodec = _cursor.getString(_cursorIndexOfCodec);
            final int _tmpBitDepth;
            _tmpBitDepth = _cursor.getInt(_cursorIndexOfBitDepth);
            final int _tmpSampleRateHz;
            _tmpSampleRateHz = _cursor.getInt(_cursorIndexOfSampleRateHz);
            final Float _tmpReplayGainTrackDb;
            if (_cursor.isNull(_cursorIndexOfReplayGainTrackDb)) {
              _tmpReplayGainTrackDb = null;
            } else {
              _tmpReplayGainTrackDb = _cursor.getFloat(_cursorIndexOfReplayGainTrackDb);
            }
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            final boolean _tmpIsOfflineHidden;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsOfflineHidden);
            _tmpIsOfflineHidden = _tmp_1 != 0;
            final boolean _tmpTagsEnriched;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfTagsEnriched);
            _tmpTagsEnriched = _tmp_2 != 0;
            final long _tmpAddedAt;
            _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
            _item = new TrackEntity(_tmpId,_tmpSourceId,_tmpSourceType,_tmpFilePath,_tmpParentFolder,_tmpStreamUri,_tmpTitle,_tmpArtist,_tmpAlbum,_tmpDurationMs,_tmpCoverUri,_tmpLyricUri,_tmpEmbeddedLyrics,_tmpCodec,_tmpBitDepth,_tmpSampleRateHz,_tmpReplayGainTrackDb,_tmpIsFavorite,_tmpIsOfflineHidden,_tmpTagsEnriched,_tmpAddedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing and releasing happen on every exit, including a failure while building an
          // entity.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Picks up to limit visible tracks in random order. ORDER BY RANDOM() sorts every visible row
  // before the limit applies, so the cost grows with the table. With limit 20 and five visible
  // tracks, all five come back shuffled. Limit 0 gives an empty list, and in SQLite a negative
  // limit removes the bound.
  @Override
  public Object getRandomTracks(final int limit,
      final Continuation $completion) {
    final String _sql = "SELECT * FROM tracks WHERE isOfflineHidden = 0 ORDER BY RANDOM() LIMIT ?";
    final TreeMap queryPool = RoomSQLiteQuery.queryPool;
    final RoomSQLiteQuery _statement = QueryFactory.acquire(1, _sql);
    int _argIndex = 1;
    // The limit is bound as a number in the single slot.
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return RoomCoroutines.execute(__db, _cancellationSignal, new Callable<List<TrackEntity>>() {
      @Override
      @NonNull
      public List<TrackEntity> call() throws Exception {
        final Cursor _cursor = RoomCursors.query(__db, _statement);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndex(_cursor, "sourceId");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndex(_cursor, "sourceType");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndex(_cursor, "filePath");
          final int _cursorIndexOfParentFolder = CursorUtil.getColumnIndex(_cursor, "parentFolder");
          final int _cursorIndexOfStreamUri = CursorUtil.getColumnIndex(_cursor, "streamUri");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
          final int _cursorIndexOfArtist = CursorUtil.getColumnIndex(_cursor, "artist");
          final int _cursorIndexOfAlbum = CursorUtil.getColumnIndex(_cursor, "album");
          final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndex(_cursor, "durationMs");
          final int _cursorIndexOfCoverUri = CursorUtil.getColumnIndex(_cursor, "coverUri");
          final int _cursorIndexOfLyricUri = CursorUtil.getColumnIndex(_cursor, "lyricUri");
          final int _cursorIndexOfEmbeddedLyrics = CursorUtil.getColumnIndex(_cursor, "embeddedLyrics");
          final int _cursorIndexOfCodec = CursorUtil.getColumnIndex(_cursor, "codec");
          final int _cursorIndexOfBitDepth = CursorUtil.getColumnIndex(_cursor, "bitDepth");
          final int _cursorIndexOfSampleRateHz = CursorUtil.getColumnIndex(_cursor, "sampleRateHz");
          final int _cursorIndexOfReplayGainTrackDb = CursorUtil.getColumnIndex(_cursor, "replayGainTrackDb");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndex(_cursor, "isFavorite");
          final int _cursorIndexOfIsOfflineHidden = CursorUtil.getColumnIndex(_cursor, "isOfflineHidden");
          final int _cursorIndexOfTagsEnriched = CursorUtil.getColumnIndex(_cursor, "tagsEnriched");
          final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndex(_cursor, "addedAt");
          final List<TrackEntity> _result = new ArrayList<TrackEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TrackEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpSourceId;
            _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
            final String _tmpSourceType;
            _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            final String _tmpParentFolder;
            _tmpParentFolder = _cursor.getString(_cursorIndexOfParentFolder);
            final String _tmpStreamUri;
            _tmpStreamUri = _cursor.getString(_cursorIndexOfStreamUri);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpArtist;
            _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
            final String _tmpAlbum;
            _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
            final long _tmpDurationMs;
            _tmpDurationMs = _cursor.getLong(_cursorIndexOfDurationMs);
            final String _tmpCoverUri;
            if (_cursor.isNull(_cursorIndexOfCoverUri)) {
              _tmpCoverUri = null;
            } else {
              _tmpCoverUri = _cursor.getString(_cursorIndexOfCoverUri);
            }
            final String _tmpLyricUri;
            if (_cursor.isNull(_cursorIndexOfLyricUri)) {
              _tmpLyricUri = null;
            } else {
              _tmpLyricUri = _cursor.getString(_cursorIndexOfLyricUri);
            }
            final String _tmpEmbeddedLyrics;
            if (_cursor.isNull(_cursorIndexOfEmbeddedLyrics)) {
              _tmpEmbeddedLyrics = null;
            } else {
              _tmpEmbeddedLyrics = _cursor.getString(_cursorIndexOfEmbeddedLyrics);
            }
            final String _tmpCodec;
            _tmpCodec = _cursor.getString(_cursorIndexOfCodec);
            final int _tmpBitDepth;
            _tmpBitDepth = _cursor.getInt(_cursorIndexOfBitDepth);
            final int _tmpSampleRateHz;
            _tmpSampleRateHz = _cursor.getInt(_cursorIndexOfSampleRateHz);
            final Float _tmpReplayGainTrackDb;
            if (_cursor.isNull(_cursorIndexOfReplayGainTrackDb)) {
              _tmpReplayGainTrackDb = null;
            } else {
              _tmpReplayGainTrackDb = _cursor.getFloat(_cursorIndexOfReplayGainTrackDb);
            }
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            final boolean _tmpIsOfflineHidden;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsOfflineHidden);
            _tmpIsOfflineHidden = _tmp_1 != 0;
            final boolean _tmpTagsEnriched;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfTagsEnriched);
            _tmpTagsEnriched = _tmp_2 != 0;
            final long _tmpAddedAt;
            _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
            _item = new TrackEntity(_tmpId,_tmpSourceId,_tmpSourceType,_tmpFilePath,_tmpParentFolder,_tmpStreamUri,_tmpTitle,_tmpArtist,_tmpAlbum,_tmpDurationMs,_tmpCoverUri,_tmpLyricUri,_tmpEmbeddedLyrics,_tmpCodec,_tmpBitDepth,_tmpSampleRateHz,_tmpReplayGainTrackDb,_tmpIsFavorite,_tmpIsOfflineHidden,_tmpTagsEnriched,_tmpAddedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Searches title, artist and album for a substring among visible tracks, capped at 100 rows.
  // Because the term is wrapped as '%' || ? || '%' and SQLite's LIKE ignores ASCII letter case by
  // default, "love" also matches "Lovesong". A % or _ inside the term acts as a wildcard. There is
  // no ORDER BY, so which 100 rows a broad term returns is not fixed.
  @Override
  public Object searchTracks(final String query,
      final Continuation $completion) {
    final String _sql = "SELECT * FROM tracks WHERE isOfflineHidden = 0 AND (title LIKE '%' || ? || '%' OR artist LIKE '%' || ? || '%' OR album LIKE '%' || ? || '%') LIMIT 100";
    final TreeMap queryPool = RoomSQLiteQuery.queryPool;
    // Three argument slots, one per LIKE comparison.
    final RoomSQLiteQuery _statement = QueryFactory.acquire(3, _sql);
    int _argIndex = 1;
    // The same term fills all three placeholders, one for each column being matched.
    _statement.bindString(_argIndex, query);
    _argIndex = 2;
    _statement.bindString(_argIndex, query);
    _argIndex = 3;
    _statement.bindString(_argIndex, query);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return RoomCoroutines.execute(__db, _cancellationSignal, new Callable<List<TrackEntity>>() {
      @Override
      @NonNull
      public List<TrackEntity> call() throws Exception {
        final Cursor _cursor = RoomCursors.query(__db, _statement);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndex(_cursor, "sourceId");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndex(_cursor, "sourceType");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndex(_cursor, "filePath");
          final int _cursorIndexOfParentFolder = CursorUtil.getColumnIndex(_cursor, "parentFolder");
          final int _cursorIndexOfStreamUri = CursorUtil.getColumnIndex(_cursor, "streamUri");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
          final int _cursorIndexOfArtist = CursorUtil.getColumnIndex(_cursor, "artist");
          final int _cursorIndexOfAlbum = CursorUtil.getColumnIndex(_cursor, "album");
          final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndex(_cursor, "durationMs");
          final int _cursorIndexOfCoverUri = CursorUtil.getColumnIndex(_cursor, "coverUri");
          final int _cursorIndexOfLyricUri = CursorUtil.getColumnIndex(_cursor, "lyricUri");
          final int _cursorIndexOfEmbeddedLyrics = CursorUtil.getColumnIndex(_cursor, "embeddedLyrics");
          final int _cursorIndexOfCodec = CursorUtil.getColumnIndex(_cursor, "codec");
          final int _cursorIndexOfBitDepth = CursorUtil.getColumnIndex(_cursor, "bitDepth");
          final int _cursorIndexOfSampleRateHz = CursorUtil.getColumnIndex(_cursor, "sampleRateHz");
          final int _cursorIndexOfReplayGainTrackDb = CursorUtil.getColumnIndex(_cursor, "replayGainTrackDb");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndex(_cursor, "isFavorite");
          final int _cursorIndexOfIsOfflineHidden = CursorUtil.getColumnIndex(_cursor, "isOfflineHidden");
          final int _cursorIndexOfTagsEnriched = CursorUtil.getColumnIndex(_cursor, "tagsEnriched");
          final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndex(_cursor, "addedAt");
          final List<TrackEntity> _result = new ArrayList<TrackEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TrackEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpSourceId;
            _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
            final String _tmpSourceType;
            _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            final String _tmpParentFolder;
            _tmpParentFolder = _cursor.getString(_cursorIndexOfParentFolder);
            final String _tmpStreamUri;
            _tmpStreamUri = _cursor.getString(_cursorIndexOfStreamUri);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpArtist;
            _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
            final String _tmpAlbum;
            _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
            final long _tmpDurationMs;
            _tmpDurationMs = _cursor.getLong(_cursorIndexOfDurationMs);
            final String _tmpCoverUri;
            if (_cursor.isNull(_cursorIndexOfCoverUri)) {
              _tmpCoverUri = null;
            } else {
              _tmpCoverUri = _cursor.getString(_cursorIndexOfCoverUri);
            }
            final String _tmpLyricUri;
            if (_cursor.isNull(_cursorIndexOfLyricUri)) {
              _tmpLyricUri = null;
            } else {
              _tmpLyricUri = _cursor.getString(_cursorIndexOfLyricUri);
            }
            final String _tmpEmbeddedLyrics;
            if (_cursor.isNull(_cursorIndexOfEmbeddedLyrics)) {
              _tmpEmbeddedLyrics = null;
            } else {
              _tmpEmbeddedLyrics = _cursor.getString(_cursorIndexOfEmbeddedLyrics);
            }
            final String _tmpCodec;
            _tmpCodec = _cursor.getString(_cursorIndexOfCodec);
            final int _tmpBitDepth;
            _tmpBitDepth = _cursor.getInt(_cursorIndexOfBitDepth);
            final int _tmpSampleRateHz;
            _tmpSampleRateHz = _cursor.getInt(_cursorIndexOfSampleRateHz);
            final Float _tmpReplayGainTrackDb;
            if (_cursor.isNull(_cursorIndexOfReplayGainTrackDb)) {
              _tmpReplayGainTrackDb = null;
            } else {
              _tmpReplayGainTrackDb = _cursor.getFloat(_cursorIndexOfReplayGainTrackDb);
            }
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            final boolean _tmpIsOfflineHidden;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsOfflineHidden);
            _tmpIsOfflineHidden = _tmp_1 != 0;
            final boolean _tmpTagsEnriched;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfTagsEnriched);
            _tmpTagsEnriched = _tmp_2 != 0;
            final long _tmpAddedAt;
            _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
            _item = new TrackEntity(_tmpId,_tmpSourceId,_tmpSourceType,_tmpFilePath,_tmpParentFolder,_tmpStreamUri,_tmpTitle,_tmpArtist,_tmpAlbum,_tmpDurationMs,_tmpCoverUri,_tmpLyricUri,_tmpEmbeddedLyrics,_tmpCodec,_tmpBitDepth,_tmpSampleRateHz,_tmpReplayGainTrackDb,_tmpIsFavorite,_tmpIsOfflineHidden,_tmpTagsEnriched,_tmpAddedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Fetches tracks for a list of ids, hidden or not. Ids with no row are simply absent, a
  // duplicated id yields its row once, and the result order is not tied to the order of ids.
  @Override
  public Object getTracksByIds(final List<String> ids,
      final Continuation<? super List<TrackEntity>> $completion) {
    // The IN list is assembled here because the number of placeholders depends on the input size.
    final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM tracks WHERE id IN (");
    final int _inputSize = ids.size();
    // Writes one placeholder per id with commas between them, so three ids produce "IN (?,?,?)".
    // An empty list produces "IN ()", which SQLite accepts and which matches no row.
    for (int _i = 0; _i < _inputSize; _i++) {
      _stringBuilder.append("?");
      if (_i < _inputSize - 1) {
        _stringBuilder.append(",");
      }
    }
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final TreeMap queryPool = RoomSQLiteQuery.queryPool;
    // The argument count passed here equals the number of placeholders just written.
    final RoomSQLiteQuery _statement = QueryFactory.acquire(_inputSize, _sql);
    int _argIndex = 1;
    // Ids are bound in list order starting at 1, matching the placeholders from left to right.
    for (String _item : ids) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return RoomCoroutines.execute(__db, _cancellationSignal, new Callable<List<TrackEntity>>() {
      @Override
      @NonNull
      public List<TrackEntity> call() throws Exception {
        final Cursor _cursor = RoomCursors.query(__db, _statement);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndex(_cursor, "sourceId");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndex(_cursor, "sourceType");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndex(_cursor, "filePath");
          final int _cursorIndexOfParentFolder = CursorUtil.getColumnIndex(_cursor, "parentFolder");
          final int _cursorIndexOfStreamUri = CursorUtil.getColumnIndex(_cursor, "streamUri");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
          final int _cursorIndexOfArtist = CursorUtil.getColumnIndex(_cursor, "artist");
          final int _cursorIndexOfAlbum = CursorUtil.getColumnIndex(_cursor, "album");
          final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndex(_cursor, "durationMs");
          final int _cursorIndexOfCoverUri = CursorUtil.getColumnIndex(_cursor, "coverUri");
          final int _cursorIndexOfLyricUri = CursorUtil.getColumnIndex(_cursor, "lyricUri");
          final int _cursorIndexOfEmbeddedLyrics = CursorUtil.getColumnIndex(_cursor, "embeddedLyrics");
          final int _cursorIndexOfCodec = CursorUtil.getColumnIndex(_cursor, "codec");
          final int _cursorIndexOfBitDepth = CursorUtil.getColumnIndex(_cursor, "bitDepth");
          final int _cursorIndexOfSampleRateHz = CursorUtil.getColumnIndex(_cursor, "sampleRateHz");
          final int _cursorIndexOfReplayGainTrackDb = CursorUtil.getColumnIndex(_cursor, "replayGainTrackDb");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndex(_cursor, "isFavorite");
          final int _cursorIndexOfIsOfflineHidden = CursorUtil.getColumnIndex(_cursor, "isOfflineHidden");
          final int _cursorIndexOfTagsEnriched = CursorUtil.getColumnIndex(_cursor, "tagsEnriched");
          final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndex(_cursor, "addedAt");
          final List<TrackEntity> _result = new ArrayList<TrackEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TrackEntity _item_1;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpSourceId;
            _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
            final String _tmpSourceType;
            _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            final String _tmpParentFolder;
            _tmpParentFolder = _cursor.getString(_cursorIndexOfParentFolder);
            final String _tmpStreamUri;
            _tmpStreamUri = _cursor.getString(_cursorIndexOfStreamUri);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpArtist;
            _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
            final String _tmpAlbum;
            _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
            final long _tmpDurationMs;
            _tmpDurationMs = _cursor.getLong(_cursorIndexOfDurationMs);
            final String _tmpCoverUri;
            if (_cursor.isNull(_cursorIndexOfCoverUri)) {
              _tmpCoverUri = null;
            } else {
              _tmpCoverUri = _cursor.getString(_cursorIndexOfCoverUri);
            }
            final String _tmpLyricUri;
            if (_cursor.isNull(_cursorIndexOfLyricUri)) {
              _tmpLyricUri = null;
            } else {
              _tmpLyricUri = _cursor.getString(_cursorIndexOfLyricUri);
            }
            final String _tmpEmbeddedLyrics;
            if (_cursor.isNull(_cursorIndexOfEmbeddedLyrics)) {
              _tmpEmbeddedLyrics = null;
            } else {
              _tmpEmbeddedLyrics = _cursor.getString(_cursorIndexOfEmbeddedLyrics);
            }
            final String _tmpCodec;
            _tmpCodec = _cursor.getString(_cursorIndexOfCodec);
            final int _tmpBitDepth;
            _tmpBitDepth = _cursor.getInt(_cursorIndexOfBitDepth);
            final int _tmpSampleRateHz;
            _tmpSampleRateHz = _cursor.getInt(_cursorIndexOfSampleRateHz);
            final Float _tmpReplayGainTrackDb;
            if (_cursor.isNull(_cursorIndexOfReplayGainTrackDb)) {
              _tmpReplayGainTrackDb = null;
            } else {
              _tmpReplayGainTrackDb = _cursor.getFloat(_cursorIndexOfReplayGainTrackDb);
            }
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            final boolean _tmpIsOfflineHidden;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsOfflineHidden);
            _tmpIsOfflineHidden = _tmp_1 != 0;
            final boolean _tmpTagsEnriched;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfTagsEnriched);
            _tmpTagsEnriched = _tmp_2 != 0;
            final long _tmpAddedAt;
            _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
            _item_1 = new TrackEntity(_tmpId,_tmpSourceId,_tmpSourceType,_tmpFilePath,_tmpParentFolder,_tmpStreamUri,_tmpTitle,_tmpArtist,_tmpAlbum,_tmpDurationMs,_tmpCoverUri,_tmpLyricUri,_tmpEmbeddedLyrics,_tmpCodec,_tmpBitDepth,_tmpSampleRateHz,_tmpReplayGainTrackDb,_tmpIsFavorite,_tmpIsOfflineHidden,_tmpTagsEnriched,_tmpAddedAt);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Emits the number of visible tracks whose sourceType is not 'DEMO', and emits again whenever
  // the tracks table changes. The query is built once and re-run for each emission, so it is
  // released in finalize rather than after each run.
  @Override
  public Flow observeExternalTrackCount() {
    final String _sql = "SELECT COUNT(*) FROM tracks WHERE sourceType != 'DEMO' AND isOfflineHidden = 0";
    final TreeMap queryPool = RoomSQLiteQuery.queryPool;
    // No arguments are bound, so the same query can be re-run unchanged on every change to the
    // table.
    final RoomSQLiteQuery _statement = QueryFactory.acquire(0, _sql);
    return RoomCoroutines.createFlow(__db, new String[] {"tracks"}, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = RoomCursors.query(__db, _statement);
        try {
          final Integer _result;
          // COUNT(*) yields one row even on an empty table, so the else branch only serves as a
          // fallback giving 0.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run. The query stays alive for the next emission.
          _cursor.close();
        }
      }

      // Returns the query to its pool when this Callable is garbage collected, once the Flow no
      // longer holds it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot count of the visible tracks in one source. Hidden tracks of that source are not
  // counted, so after setSourceOfflineHidden(sourceId, true) this returns 0.
  @Override
  public Object countVisibleBySource(final String sourceId,
      final Continuation $completion) {
    final String _sql = "SELECT COUNT(*) FROM tracks WHERE sourceId = ? AND isOfflineHidden = 0";
    final TreeMap queryPool = RoomSQLiteQuery.queryPool;
    final RoomSQLiteQuery _statement = QueryFactory.acquire(1, _sql);
    int _argIndex = 1;
    _statement.bindString(_argIndex, sourceId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return RoomCoroutines.execute(__db, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = RoomCursors.query(__db, _statement);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reports whether any visible track exists. EXISTS stops at the first matching row, so this is
  // cheaper than counting.
  @Override
  public Object hasVisibleTracks(final Continuation $completion) {
    final String _sql = "SELECT EXISTS(SELECT 1 FROM tracks WHERE isOfflineHidden = 0)";
    final TreeMap queryPool = RoomSQLiteQuery.queryPool;
    final RoomSQLiteQuery _statement = QueryFactory.acquire(0, _sql);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return RoomCoroutines.execute(__db, _cancellationSignal, new Callable<Boolean>() {
      @Override
      @NonNull
      public Boolean call() throws Exception {
        final Cursor _cursor = RoomCursors.query(__db, _statement);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            // EXISTS yields 1 or 0, which is turned into a Boolean here.
            _result = _tmp != 0;
          } else {
            _result = false;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reads one batch of a source's visible, not yet enriched tracks in filePath order, starting
  // strictly after afterFilePath. A caller passes the last filePath of the previous batch to get
  // the next one; with limit 50, a batch ending at "/m/b.flac" is followed by rows whose paths
  // sort after it. Because the position advances by path, tracks whose enrichment failed are not
  // fetched again in the same pass.
  @Override
  public Object getUnenrichedTracks(final String sourceId, final String afterFilePath,
      final int limit, final Continuation $completion) {
    // filePath > ? compares strings under the column's collation, so a row whose filePath equals
    // afterFilePath is skipped. Rows drop out of later batches once updateTags sets tagsEnriched
    // to 1.
    final String _sql = "SELECT * FROM tracks WHERE sourceId = ? AND filePath > ?\n        AND tagsEnriched = 0 AND isOfflineHidden = 0 ORDER BY filePath LIMIT ?";
    final TreeMap queryPool = RoomSQLiteQuery.queryPool;
    // Three slots: sourceId, afterFilePath and the batch limit, in the order they appear in the
    // SQL.
    final RoomSQLiteQuery _statement = QueryFactory.acquire(3, _sql);
    int _argIndex = 1;
    _statement.bindString(_argIndex, sourceId);
    _argIndex = 2;
    _statement.bindString(_argIndex, afterFilePath);
    _argIndex = 3;
    // The limit caps the batch size; in SQLite a negative value would instead return every
    // remaining row.
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return RoomCoroutines.execute(__db, _cancellationSignal, new Callable<List<TrackEntity>>() {
      @Override
      @NonNull
      public List<TrackEntity> call() throws Exception {
        final Cursor _cursor = RoomCursors.query(__db, _statement);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndex(_cursor, "sourceId");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndex(_cursor, "sourceType");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndex(_cursor, "filePath");
          final int _cursorIndexOfParentFolder = CursorUtil.getColumnIndex(_cursor, "parentFolder");
          final int _cursorIndexOfStreamUri = CursorUtil.getColumnIndex(_cursor, "streamUri");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
          final int _cursorIndexOfArtist = CursorUtil.getColumnIndex(_cursor, "artist");
          final int _cursorIndexOfAlbum = CursorUtil.getColumnIndex(_cursor, "album");
          final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndex(_cursor, "durationMs");
          final int _cursorIndexOfCoverUri = CursorUtil.getColumnIndex(_cursor, "coverUri");
          final int _cursorIndexOfLyricUri = CursorUtil.getColumnIndex(_cursor, "lyricUri");
          final int _cursorIndexOfEmbeddedLyrics = CursorUtil.getColumnIndex(_cursor, "embeddedLyrics");
          final int _cursorIndexOfCodec = CursorUtil.getColumnIndex(_cursor, "codec");
          final int _cursorIndexOfBitDepth = CursorUtil.getColumnIndex(_cursor, "bitDepth");
          final int _cursorIndexOfSampleRateHz = CursorUtil.getColumnIndex(_cursor, "sampleRateHz");
          final int _cursorIndexOfReplayGainTrackDb = CursorUtil.getColumnIndex(_cursor, "replayGainTrackDb");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndex(_cursor, "isFavorite");
          final int _cursorIndexOfIsOfflineHidden = CursorUtil.getColumnIndex(_cursor, "isOfflineHidden");
          final int _cursorIndexOfTagsEnriched = CursorUtil.getColumnIndex(_cursor, "tagsEnriched");
          final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndex(_cursor, "addedAt");
          final List<TrackEntity> _result = new ArrayList<TrackEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TrackEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpSourceId;
            _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
            final String _tmpSourceType;
            _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            final String _tmpParentFolder;
            _tmpParentFolder = _cursor.getString(_cursorIndexOfParentFolder);
            final String _tmpStreamUri;
            _tmpStreamUri = _cursor.getString(_cursorIndexOfStreamUri);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpArtist;
            _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
            final String _tmpAlbum;
            _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
            final long _tmpDurationMs;
            _tmpDurationMs = _cursor.getLong(_cursorIndexOfDurationMs);
            final String _tmpCoverUri;
            if (_cursor.isNull(_cursorIndexOfCoverUri)) {
              _tmpCoverUri = null;
            } else {
              _tmpCoverUri = _cursor.getString(_cursorIndexOfCoverUri);
            }
            final String _tmpLyricUri;
            if (_cursor.isNull(_cursorIndexOfLyricUri)) {
              _tmpLyricUri = null;
            } else {
              _tmpLyricUri = _cursor.getString(_cursorIndexOfLyricUri);
            }
            final String _tmpEmbeddedLyrics;
            if (_cursor.isNull(_cursorIndexOfEmbeddedLyrics)) {
              _tmpEmbeddedLyrics = null;
            } else {
              _tmpEmbeddedLyrics = _cursor.getString(_cursorIndexOfEmbeddedLyrics);
            }
            final String _tmpCodec;
            _tmpCodec = _cursor.getString(_cursorIndexOfCodec);
            final int _tmpBitDepth;
            _tmpBitDepth = _cursor.getInt(_cursorIndexOfBitDepth);
            final int _tmpSampleRateHz;
            _tmpSampleRateHz = _cursor.getInt(_cursorIndexOfSampleRateHz);
            final Float _tmpReplayGainTrackDb;
            if (_cursor.isNull(_cursorIndexOfReplayGainTrackDb)) {
              _tmpReplayGainTrackDb = null;
            } else {
              _tmpReplayGainTrackDb = _cursor.getFloat(_cursorIndexOfReplayGainTrackDb);
            }
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            final boolean _tmpIsOfflineHidden;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsOfflineHidden);
            _tmpIsOfflineHidden = _tmp_1 != 0;
            final boolean _tmpTagsEnriched;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfTagsEnriched);
            _tmpTagsEnriched = _tmp_2 != 0;
            final long _tmpAddedAt;
            _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
            _item = new TrackEntity(_tmpId,_tmpSourceId,_tmpSourceType,_tmpFilePath,_tmpParentFolder,_tmpStreamUri,_tmpTitle,_tmpArtist,_tmpAlbum,_tmpDurationMs,_tmpCoverUri,_tmpLyricUri,_tmpEmbeddedLyrics,_tmpCodec,_tmpBitDepth,_tmpSampleRateHz,_tmpReplayGainTrackDb,_tmpIsFavorite,_tmpIsOfflineHidden,_tmpTagsEnriched,_tmpAddedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Lists the distinct folders holding at least one visible track of the source, sorted ascending.
  // A folder whose tracks are all hidden drops out, and each returned folder can be passed to
  // getTracksInFolder.
  @Override
  public Object getFoldersForSource(final String sourceId,
      final Continuation $completion) {
    final String _sql = "SELECT DISTINCT parentFolder FROM tracks WHERE isOfflineHidden = 0 AND sourceId = ? ORDER BY parentFolder ASC";
    final TreeMap queryPool = RoomSQLiteQuery.queryPool;
    final RoomSQLiteQuery _statement = QueryFactory.acquire(1, _sql);
    int _argIndex = 1;
    _statement.bindString(_argIndex, sourceId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return RoomCoroutines.execute(__db, _cancellationSignal, new Callable<List<String>>() {
      @Override
      @NonNull
      public List<String> call() throws Exception {
        final Cursor _cursor = RoomCursors.query(__db, _statement);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            // The query returns a single column, so it is read by position 0.
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Emits the visible favourite tracks, newest addedAt first, and emits again after any change to
  // the tracks table, including setFavorite and setSourceOfflineHidden.
  @Override
  public Flow observeFavoriteTracks() {
    final String _sql = "SELECT * FROM tracks WHERE isOfflineHidden = 0 AND isFavorite = 1 ORDER BY addedAt DESC";
    final TreeMap queryPool = RoomSQLiteQuery.queryPool;
    // No bindings; the same query is reused for every re-run of the flow.
    final RoomSQLiteQuery _statement = QueryFactory.acquire(0, _sql);
    return RoomCoroutines.createFlow(__db, new String[] {"tracks"}, new Callable<List<TrackEntity>>() {
      @Override
      @NonNull
      public List<TrackEntity> call() throws Exception {
        final Cursor _cursor = RoomCursors.query(__db, _statement);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndex(_cursor, "sourceId");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndex(_cursor, "sourceType");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndex(_cursor, "filePath");
          final int _cursorIndexOfParentFolder = CursorUtil.getColumnIndex(_cursor, "parentFolder");
          final int _cursorIndexOfStreamUri = CursorUtil.getColumnIndex(_cursor, "streamUri");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
          final int _cursorIndexOfArtist = CursorUtil.getColumnIndex(_cursor, "artist");
          final int _cursorIndexOfAlbum = CursorUtil.getColumnIndex(_cursor, "album");
          final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndex(_cursor, "durationMs");
          final int _cursorIndexOfCoverUri = CursorUtil.getColumnIndex(_cursor, "coverUri");
          final int _cursorIndexOfLyricUri = CursorUtil.getColumnIndex(_cursor, "lyricUri");
          final int _cursorIndexOfEmbeddedLyrics = CursorUtil.getColumnIndex(_cursor, "embeddedLyrics");
          final int _cursorIndexOfCodec = CursorUtil.getColumnIndex(_cursor, "codec");
          final int _cursorIndexOfBitDepth = CursorUtil.getColumnIndex(_cursor, "bitDepth");
          final int _cursorIndexOfSampleRateHz = CursorUtil.getColumnIndex(_cursor, "sampleRateHz");
          final int _cursorIndexOfReplayGainTrackDb = CursorUtil.getColumnIndex(_cursor, "replayGainTrackDb");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndex(_cursor, "isFavorite");
          final int _cursorIndexOfIsOfflineHidden = CursorUtil.getColumnIndex(_cursor, "isOfflineHidden");
          final int _cursorIndexOfTagsEnriched = CursorUtil.getColumnIndex(_cursor, "tagsEnriched");
          final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndex(_cursor, "addedAt");
          final List<TrackEntity> _result = new ArrayList<TrackEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TrackEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpSourceId;
            _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
            final String _tmpSourceType;
            _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            final String _tmpParentFolder;
            _tmpParentFolder = _cursor.getString(_cursorIndexOfParentFolder);
            final String _tmpStreamUri;
            _tmpStreamUri = _cursor.getString(_cursorIndexOfStreamUri);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpArtist;
            _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
            final String _tmpAlbum;
            _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
            final long _tmpDurationMs;
            _tmpDurationMs = _cursor.getLong(_cursorIndexOfDurationMs);
            final String _tmpCoverUri;
            if (_cursor.isNull(_cursorIndexOfCoverUri)) {
              _tmpCoverUri = null;
            } else {
              _tmpCoverUri = _cursor.getString(_cursorIndexOfCoverUri);
            }
            final String _tmpLyricUri;
            if (_cursor.isNull(_cursorIndexOfLyricUri)) {
              _tmpLyricUri = null;
            } else {
              _tmpLyricUri = _cursor.getString(_cursorIndexOfLyricUri);
            }
            final String _tmpEmbeddedLyrics;
            if (_cursor.isNull(_cursorIndexOfEmbeddedLyrics)) {
              _tmpEmbeddedLyrics = null;
            } else {
              _tmpEmbeddedLyrics = _cursor.getString(_cursorIndexOfEmbeddedLyrics);
            }
            final String _tmpCodec;
            _tmpCodec = _cursor.getString(_cursorIndexOfCodec);
            final int _tmpBitDepth;
            _tmpBitDepth = _cursor.getInt(_cursorIndexOfBitDepth);
            final int _tmpSampleRateHz;
            _tmpSampleRateHz = _cursor.getInt(_cursorIndexOfSampleRateHz);
            final Float _tmpReplayGainTrackDb;
            if (_cursor.isNull(_cursorIndexOfReplayGainTrackDb)) {
              _tmpReplayGainTrackDb = null;
            } else {
              _tmpReplayGainTrackDb = _cursor.getFloat(_cursorIndexOfReplayGainTrackDb);
            }
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            final boolean _tmpIsOfflineHidden;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsOfflineHidden);
            _tmpIsOfflineHidden = _tmp_1 != 0;
            final boolean _tmpTagsEnriched;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfTagsEnriched);
            _tmpTagsEnriched = _tmp_2 != 0;
            final long _tmpAddedAt;
            _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
            _item = new TrackEntity(_tmpId,_tmpSourceId,_tmpSourceType,_tmpFilePath,_tmpParentFolder,_tmpStreamUri,_tmpTitle,_tmpArtist,_tmpAlbum,_tmpDurationMs,_tmpCoverUri,_tmpLyricUri,_tmpEmbeddedLyrics,_tmpCodec,_tmpBitDepth,_tmpSampleRateHz,_tmpReplayGainTrackDb,_tmpIsFavorite,_tmpIsOfflineHidden,_tmpTagsEnriched,_tmpAddedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per emission. The query is released in finalize below once
          // the Callable is collected.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Emits every visible track sorted by album, then filePath, and emits again on each change to
  // tracks. firstVisibleTracks returns the head of this same ordering as a one-shot call.
  @Override
  public Flow observeVisibleTracks() {
    final String _sql = "SELECT * FROM tracks WHERE isOfflineHidden = 0 ORDER BY album ASC, filePath ASC";
    final TreeMap queryPool = RoomSQLiteQuery.queryPool;
    final RoomSQLiteQuery _statement = QueryFactory.acquire(0, _sql);
    return RoomCoroutines.createFlow(__db, new String[] {"tracks"}, new Callable<List<TrackEntity>>() {
      @Override
      @NonNull
      public List<TrackEntity> call() throws Exception {
        final Cursor _cursor = RoomCursors.query(__db, _statement);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndex(_cursor, "sourceId");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndex(_cursor, "sourceType");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndex(_cursor, "filePath");
          final int _cursorIndexOfParentFolder = CursorUtil.getColumnIndex(_cursor, "parentFolder");
          final int _cursorIndexOfStreamUri = CursorUtil.getColumnIndex(_cursor, "streamUri");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
          final int _cursorIndexOfArtist = CursorUtil.getColumnIndex(_cursor, "artist");
          final int _cursorIndexOfAlbum = CursorUtil.getColumnIndex(_cursor, "album");
          final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndex(_cursor, "durationMs");
          final int _cursorIndexOfCoverUri = CursorUtil.getColumnIndex(_cursor, "coverUri");
          final int _cursorIndexOfLyricUri = CursorUtil.getColumnIndex(_cursor, "lyricUri");
          final int _cursorIndexOfEmbeddedLyrics = CursorUtil.getColumnIndex(_cursor, "embeddedLyrics");
          final int _cursorIndexOfCodec = CursorUtil.getColumnIndex(_cursor, "codec");
          final int _cursorIndexOfBitDepth = CursorUtil.getColumnIndex(_cursor, "bitDepth");
          final int _cursorIndexOfSampleRateHz = CursorUtil.getColumnIndex(_cursor, "sampleRateHz");
          final int _cursorIndexOfReplayGainTrackDb = CursorUtil.getColumnIndex(_cursor, "replayGainTrackDb");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndex(_cursor, "isFavorite");
          final int _cursorIndexOfIsOfflineHidden = CursorUtil.getColumnIndex(_cursor, "isOfflineHidden");
          final int _cursorIndexOfTagsEnriched = CursorUtil.getColumnIndex(_cursor, "tagsEnriched");
          final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndex(_cursor, "addedAt");
          final List<TrackEntity> _result = new ArrayList<TrackEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TrackEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpSourceId;
            _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
            final String _tmpSourceType;
            _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            final String _tmpParentFolder;
            _tmpParentFolder = _cursor.getString(_cursorIndexOfParentFolder);
            final String _tmpStreamUri;
            _tmpStreamUri = _cursor.getString(_cursorIndexOfStreamUri);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpArtist;
            _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
            final String _tmpAlbum;
            _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
            final long _tmpDurationMs;
            _tmpDurationMs = _cursor.getLong(_cursorIndexOfDurationMs);
            final String _tmpCoverUri;
            if (_cursor.isNull(_cursorIndexOfCoverUri)) {
              _tmpCoverUri = null;
            } else {
              _tmpCoverUri = _cursor.getString(_cursorIndexOfCoverUri);
            }
            final String _tmpLyricUri;
            if (_cursor.isNull(_cursorIndexOfLyricUri)) {
              _tmpLyricUri = null;
            } else {
              _tmpLyricUri = _cursor.getString(_cursorIndexOfLyricUri);
            }
            final String _tmpEmbeddedLyrics;
            if (_cursor.isNull(_cursorIndexOfEmbeddedLyrics)) {
              _tmpEmbeddedLyrics = null;
            } else {
              _tmpEmbeddedLyrics = _cursor.getString(_cursorIndexOfEmbeddedLyrics);
            }
            final String _tmpCodec;
            _tmpCodec = _cursor.getString(_cursorIndexOfCodec);
            final int _tmpBitDepth;
            _tmpBitDepth = _cursor.getInt(_cursorIndexOfBitDepth);
            final int _tmpSampleRateHz;
            _tmpSampleRateHz = _cursor.getInt(_cursorIndexOfSampleRateHz);
            final Float _tmpReplayGainTrackDb;
            if (_cursor.isNull(_cursorIndexOfReplayGainTrackDb)) {
              _tmpReplayGainTrackDb = null;
            } else {
              _tmpReplayGainTrackDb = _cursor.getFloat(_cursorIndexOfReplayGainTrackDb);
            }
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            final boolean _tmpIsOfflineHidden;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsOfflineHidden);
            _tmpIsOfflineHidden = _tmp_1 != 0;
            final boolean _tmpTagsEnriched;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfTagsEnriched);
            _tmpTagsEnriched = _tmp_2 != 0;
            final long _tmpAddedAt;
            _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
            _item = new TrackEntity(_tmpId,_tmpSourceId,_tmpSourceType,_tmpFilePath,_tmpParentFolder,_tmpStreamUri,_tmpTitle,_tmpArtist,_tmpAlbum,_tmpDurationMs,_tmpCoverUri,_tmpLyricUri,_tmpEmbeddedLyrics,_tmpCodec,_tmpBitDepth,_tmpSampleRateHz,_tmpReplayGainTrackDb,_tmpIsFavorite,_tmpIsOfflineHidden,_tmpTagsEnriched,_tmpAddedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every run, and the query stays for the next one.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Emits one summary per album and artist pair among visible tracks, sorted by album name. A null
  // sourceId covers all sources; otherwise only that source's rows are grouped.
  @Override
  public Flow observeAlbumSummaries(final String sourceId) {
    // The aggregates pick one value per group. MIN(coverUri) skips NULLs and is NULL only if no
    // track of the group has a cover. firstTrackId is the smallest id by string order, not the
    // first track by path. For example, three tracks of album "A" by "X", two of them with covers,
    // give trackCount 3 and the smaller of the two cover strings.
    final String _sql = "\n"
            + "        SELECT album, artist, MIN(coverUri) AS coverUri, COUNT(*) AS trackCount,\n"
            + "               MAX(codec) AS codec, MIN(sourceType) AS sourceType, MIN(id) AS firstTrackId\n"
            + "        FROM tracks\n"
            + "        WHERE isOfflineHidden = 0 AND (? IS NULL OR sourceId = ?)\n"
            + "        GROUP BY album, artist\n"
            + "        ORDER BY album ASC\n"
            + "        ";
    final TreeMap queryPool = RoomSQLiteQuery.queryPool;
    // _cmdNode is the argument count handed to acquire, two for the two placeholders.
    final int _cmdNode;
    _cmdNode = 2;
    final RoomSQLiteQuery _statement = QueryFactory.acquire(_cmdNode, _sql);
    int _argIndex = 1;
    // The same value fills both placeholders. A null makes "? IS NULL" true, so every source
    // matches; a non-null id fails that test and the row must then match sourceId = ?.
    if (sourceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceId);
    }
    _argIndex = 2;
    if (sourceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceId);
    }
    return RoomCoroutines.createFlow(__db, new String[] {"tracks"}, new Callable<List<AlbumSummary>>() {
      @Override
      @NonNull
      public List<AlbumSummary> call() throws Exception {
        // Runs the grouped query afresh on each change to tracks. The cursor is closed after each
        // pass while the query is kept.
        final Cursor _cursor = RoomCursors.query(__db, _statement);
        try {
          final List<AlbumSummary> _result = new ArrayList<AlbumSummary>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AlbumSummary _item;
            final String _tmpAlbum;
            // Columns are read by position in SELECT order: album, artist, coverUri, trackCount,
            // codec, sourceType, firstTrackId. Reordering the SELECT means renumbering these
            // reads.
            _tmpAlbum = _cursor.getString(0);
            final String _tmpArtist;
            _tmpArtist = _cursor.getString(1);
            final String _tmpCoverUri;
            // coverUri is the only column checked for NULL here, because MIN over a group whose
            // covers are all NULL yields NULL.
            if (_cursor.isNull(2)) {
              _tmpCoverUri = null;
            } else {
              _tmpCoverUri = _cursor.getString(2);
            }
            final int _tmpTrackCount;
            _tmpTrackCount = _cursor.getInt(3);
            final String _tmpCodec;
            _tmpCodec = _cursor.getString(4);
            final String _tmpSourceType;
            _tmpSourceType = _cursor.getString(5);
            final String _tmpFirstTrackId;
            _tmpFirstTrackId = _cursor.getString(6);
            _item = new AlbumSummary(_tmpAlbum,_tmpArtist,_tmpCoverUri,_tmpTrackCount,_tmpCodec,_tmpSourceType,_tmpFirstTrackId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Pages through visible tracks, newest addedAt first. The LimitOffsetPagingSource runs the query
  // one page at a time using limit and offset and reacts to changes on the tracks table.
  // convertRows turns each page's cursor into entities.
  @Override
  public PagingSource pagingVisibleTracks() {
    final String _sql = "SELECT * FROM tracks WHERE isOfflineHidden = 0 ORDER BY addedAt DESC";
    final TreeMap queryPool = RoomSQLiteQuery.queryPool;
    final RoomSQLiteQuery _statement = QueryFactory.acquire(0, _sql);
    return new LimitOffsetPagingSource(_statement, __db, "tracks") {
      // Maps the rows of a single page. It does not close the cursor, which stays with its caller.
      @Override
      @NonNull
      public List<TrackEntity> convertRows(@NonNull final Cursor cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final int _cursorIndexOfSourceId = CursorUtil.getColumnIndex(cursor, "sourceId");
        final int _cursorIndexOfSourceType = CursorUtil.getColumnIndex(cursor, "sourceType");
        final int _cursorIndexOfFilePath = CursorUtil.getColumnIndex(cursor, "filePath");
        final int _cursorIndexOfParentFolder = CursorUtil.getColumnIndex(cursor, "parentFolder");
        final int _cursorIndexOfStreamUri = CursorUtil.getColumnIndex(cursor, "streamUri");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(cursor, "title");
        final int _cursorIndexOfArtist = CursorUtil.getColumnIndex(cursor, "artist");
        final int _cursorIndexOfAlbum = CursorUtil.getColumnIndex(cursor, "album");
        final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndex(cursor, "durationMs");
        final int _cursorIndexOfCoverUri = CursorUtil.getColumnIndex(cursor, "coverUri");
        final int _cursorIndexOfLyricUri = CursorUtil.getColumnIndex(cursor, "lyricUri");
        final int _cursorIndexOfEmbeddedLyrics = CursorUtil.getColumnIndex(cursor, "embeddedLyrics");
        final int _cursorIndexOfCodec = CursorUtil.getColumnIndex(cursor, "codec");
        final int _cursorIndexOfBitDepth = CursorUtil.getColumnIndex(cursor, "bitDepth");
        final int _cursorIndexOfSampleRateHz = CursorUtil.getColumnIndex(cursor, "sampleRateHz");
        final int _cursorIndexOfReplayGainTrackDb = CursorUtil.getColumnIndex(cursor, "replayGainTrackDb");
        final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndex(cursor, "isFavorite");
        final int _cursorIndexOfIsOfflineHidden = CursorUtil.getColumnIndex(cursor, "isOfflineHidden");
        final int _cursorIndexOfTagsEnriched = CursorUtil.getColumnIndex(cursor, "tagsEnriched");
        final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndex(cursor, "addedAt");
        // _limit is the number of rows in this page and is used only to size the list.
        final int _limit = cursor.getCount();
        final List<TrackEntity> _result = new ArrayList<TrackEntity>(_limit);
        while (cursor.moveToNext()) {
          final TrackEntity _item;
          final String _tmpId;
          _tmpId = cursor.getString(_cursorIndexOfId);
          final String _tmpSourceId;
          _tmpSourceId = cursor.getString(_cursorIndexOfSourceId);
          final String _tmpSourceType;
          _tmpSourceType = cursor.getString(_cursorIndexOfSourceType);
          final String _tmpFilePath;
          _tmpFilePath = cursor.getString(_cursorIndexOfFilePath);
          final String _tmpParentFolder;
          _tmpParentFolder = cursor.getString(_cursorIndexOfParentFolder);
          final String _tmpStreamUri;
          _tmpStreamUri = cursor.getString(_cursorIndexOfStreamUri);
          final String _tmpTitle;
          _tmpTitle = cursor.getString(_cursorIndexOfTitle);
          final String _tmpArtist;
          _tmpArtist = cursor.getString(_cursorIndexOfArtist);
          final String _tmpAlbum;
          _tmpAlbum = cursor.getString(_cursorIndexOfAlbum);
          final long _tmpDurationMs;
          _tmpDurationMs = cursor.getLong(_cursorIndexOfDurationMs);
          final String _tmpCoverUri;
          if (cursor.isNull(_cursorIndexOfCoverUri)) {
            _tmpCoverUri = null;
          } else {
            _tmpCoverUri = cursor.getString(_cursorIndexOfCoverUri);
          }
          final String _tmpLyricUri;
          if (cursor.isNull(_cursorIndexOfLyricUri)) {
            _tmpLyricUri = null;
          } else {
            _tmpLyricUri = cursor.getString(_cursorIndexOfLyricUri);
          }
          final String _tmpEmbeddedLyrics;
          if (cursor.isNull(_cursorIndexOfEmbeddedLyrics)) {
            _tmpEmbeddedLyrics = null;
          } else {
            _tmpEmbeddedLyrics = cursor.getString(_cursorIndexOfEmbeddedLyrics);
          }
          final String _tmpCodec;
          _tmpCodec = cursor.getString(_cursorIndexOfCodec);
          final int _tmpBitDepth;
          _tmpBitDepth = cursor.getInt(_cursorIndexOfBitDepth);
          final int _tmpSampleRateHz;
          _tmpSampleRateHz = cursor.getInt(_cursorIndexOfSampleRateHz);
          final Float _tmpReplayGainTrackDb;
          if (cursor.isNull(_cursorIndexOfReplayGainTrackDb)) {
            _tmpReplayGainTrackDb = null;
          } else {
            _tmpReplayGainTrackDb = cursor.getFloat(_cursorIndexOfReplayGainTrackDb);
          }
          final boolean _tmpIsFavorite;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfIsFavorite);
          _tmpIsFavorite = _tmp != 0;
          final boolean _tmpIsOfflineHidden;
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfIsOfflineHidden);
          _tmpIsOfflineHidden = _tmp_1 != 0;
          final boolean _tmpTagsEnriched;
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfTagsEnriched);
          _tmpTagsEnriched = _tmp_2 != 0;
          final long _tmpAddedAt;
          _tmpAddedAt = cursor.getLong(_cursorIndexOfAddedAt);
          _item = new TrackEntity(_tmpId,_tmpSourceId,_tmpSourceType,_tmpFilePath,_tmpParentFolder,_tmpStreamUri,_tmpTitle,_tmpArtist,_tmpAlbum,_tmpDurationMs,_tmpCoverUri,_tmpLyricUri,_tmpEmbeddedLyrics,_tmpCodec,_tmpBitDepth,_tmpSampleRateHz,_tmpReplayGainTrackDb,_tmpIsFavorite,_tmpIsOfflineHidden,_tmpTagsEnriched,_tmpAddedAt);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  // Returns the first limit visible tracks in album-then-filePath order, the same ordering as
  // observeVisibleTracks. Limit 0 gives an empty list.
  @Override
  public Object firstVisibleTracks(final int limit,
      final Continuation $completion) {
    final String _sql = "SELECT * FROM tracks WHERE isOfflineHidden = 0 ORDER BY album ASC, filePath ASC LIMIT ?";
    final TreeMap queryPool = RoomSQLiteQuery.queryPool;
    // One argument slot, for the limit.
    final RoomSQLiteQuery _statement = QueryFactory.acquire(1, _sql);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return RoomCoroutines.execute(__db, _cancellationSignal, new Callable<List<TrackEntity>>() {
      @Override
      @NonNull
      public List<TrackEntity> call() throws Exception {
        final Cursor _cursor = RoomCursors.query(__db, _statement);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndex(_cursor, "sourceId");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndex(_cursor, "sourceType");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndex(_cursor, "filePath");
          final int _cursorIndexOfParentFolder = CursorUtil.getColumnIndex(_cursor, "parentFolder");
          final int _cursorIndexOfStreamUri = CursorUtil.getColumnIndex(_cursor, "streamUri");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
          final int _cursorIndexOfArtist = CursorUtil.getColumnIndex(_cursor, "artist");
          final int _cursorIndexOfAlbum = CursorUtil.getColumnIndex(_cursor, "album");
          final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndex(_cursor, "durationMs");
          final int _cursorIndexOfCoverUri = CursorUtil.getColumnIndex(_cursor, "coverUri");
          final int _cursorIndexOfLyricUri = CursorUtil.getColumnIndex(_cursor, "lyricUri");
          final int _cursorIndexOfEmbeddedLyrics = CursorUtil.getColumnIndex(_cursor, "embeddedLyrics");
          final int _cursorIndexOfCodec = CursorUtil.getColumnIndex(_cursor, "codec");
          final int _cursorIndexOfBitDepth = CursorUtil.getColumnIndex(_cursor, "bitDepth");
          final int _cursorIndexOfSampleRateHz = CursorUtil.getColumnIndex(_cursor, "sampleRateHz");
          final int _cursorIndexOfReplayGainTrackDb = CursorUtil.getColumnIndex(_cursor, "replayGainTrackDb");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndex(_cursor, "isFavorite");
          final int _cursorIndexOfIsOfflineHidden = CursorUtil.getColumnIndex(_cursor, "isOfflineHidden");
          final int _cursorIndexOfTagsEnriched = CursorUtil.getColumnIndex(_cursor, "tagsEnriched");
          final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndex(_cursor, "addedAt");
          final List<TrackEntity> _result = new ArrayList<TrackEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TrackEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpSourceId;
            _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
            final String _tmpSourceType;
            _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            final String _tmpParentFolder;
            _tmpParentFolder = _cursor.getString(_cursorIndexOfParentFolder);
            final String _tmpStreamUri;
            _tmpStreamUri = _cursor.getString(_cursorIndexOfStreamUri);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpArtist;
            _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
            final String _tmpAlbum;
            _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
            final long _tmpDurationMs;
            _tmpDurationMs = _cursor.getLong(_cursorIndexOfDurationMs);
            final String _tmpCoverUri;
            if (_cursor.isNull(_cursorIndexOfCoverUri)) {
              _tmpCoverUri = null;
            } else {
              _tmpCoverUri = _cursor.getString(_cursorIndexOfCoverUri);
            }
            final String _tmpLyricUri;
            if (_cursor.isNull(_cursorIndexOfLyricUri)) {
              _tmpLyricUri = null;
            } else {
              _tmpLyricUri = _cursor.getString(_cursorIndexOfLyricUri);
            }
            final String _tmpEmbeddedLyrics;
            if (_cursor.isNull(_cursorIndexOfEmbeddedLyrics)) {
              _tmpEmbeddedLyrics = null;
            } else {
              _tmpEmbeddedLyrics = _cursor.getString(_cursorIndexOfEmbeddedLyrics);
            }
            final String _tmpCodec;
            _tmpCodec = _cursor.getString(_cursorIndexOfCodec);
            final int _tmpBitDepth;
            _tmpBitDepth = _cursor.getInt(_cursorIndexOfBitDepth);
            final int _tmpSampleRateHz;
            _tmpSampleRateHz = _cursor.getInt(_cursorIndexOfSampleRateHz);
            final Float _tmpReplayGainTrackDb;
            if (_cursor.isNull(_cursorIndexOfReplayGainTrackDb)) {
              _tmpReplayGainTrackDb = null;
            } else {
              _tmpReplayGainTrackDb = _cursor.getFloat(_cursorIndexOfReplayGainTrackDb);
            }
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            final boolean _tmpIsOfflineHidden;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsOfflineHidden);
            _tmpIsOfflineHidden = _tmp_1 != 0;
            final boolean _tmpTagsEnriched;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfTagsEnriched);
            _tmpTagsEnriched = _tmp_2 != 0;
            final long _tmpAddedAt;
            _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
            _item = new TrackEntity(_tmpId,_tmpSourceId,_tmpSourceType,_tmpFilePath,_tmpParentFolder,_tmpStreamUri,_tmpTitle,_tmpArtist,_tmpAlbum,_tmpDurationMs,_tmpCoverUri,_tmpLyricUri,_tmpEmbeddedLyrics,_tmpCodec,_tmpBitDepth,_tmpSampleRateHz,_tmpReplayGainTrackDb,_tmpIsFavorite,_tmpIsOfflineHidden,_tmpTagsEnriched,_tmpAddedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Lists the visible tracks with this exact album name from every source and artist, sorted by
  // filePath. Two artists' albums that share a name are merged here, whereas observeAlbumSummaries
  // keeps them apart by also grouping on artist.
  @Override
  public Object getTracksByAlbum(final String albumName,
      final Continuation $completion) {
    final String _sql = "SELECT * FROM tracks WHERE isOfflineHidden = 0 AND album = ? ORDER BY filePath ASC";
    final TreeMap queryPool = RoomSQLiteQuery.queryPool;
    final RoomSQLiteQuery _statement = QueryFactory.acquire(1, _sql);
    int _argIndex = 1;
    // The name is compared with =, so it must match the stored album text exactly, including
    // letter case.
    _statement.bindString(_argIndex, albumName);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return RoomCoroutines.execute(__db, _cancellationSignal, new Callable<List<TrackEntity>>() {
      @Override
      @NonNull
      public List<TrackEntity> call() throws Exception {
        final Cursor _cursor = RoomCursors.query(__db, _statement);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndex(_cursor, "sourceId");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndex(_cursor, "sourceType");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndex(_cursor, "filePath");
          final int _cursorIndexOfParentFolder = CursorUtil.getColumnIndex(_cursor, "parentFolder");
          final int _cursorIndexOfStreamUri = CursorUtil.getColumnIndex(_cursor, "streamUri");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
          final int _cursorIndexOfArtist = CursorUtil.getColumnIndex(_cursor, "artist");
          final int _cursorIndexOfAlbum = CursorUtil.getColumnIndex(_cursor, "album");
          final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndex(_cursor, "durationMs");
          final int _cursorIndexOfCoverUri = CursorUtil.getColumnIndex(_cursor, "coverUri");
          final int _cursorIndexOfLyricUri = CursorUtil.getColumnIndex(_cursor, "lyricUri");
          final int _cursorIndexOfEmbeddedLyrics = CursorUtil.getColumnIndex(_cursor, "embeddedLyrics");
          final int _cursorIndexOfCodec = CursorUtil.getColumnIndex(_cursor, "codec");
          final int _cursorIndexOfBitDepth = CursorUtil.getColumnIndex(_cursor, "bitDepth");
          final int _cursorIndexOfSampleRateHz = CursorUtil.getColumnIndex(_cursor, "sampleRateHz");
          final int _cursorIndexOfReplayGainTrackDb = CursorUtil.getColumnIndex(_cursor, "replayGainTrackDb");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndex(_cursor, "isFavorite");
          final int _cursorIndexOfIsOfflineHidden = CursorUtil.getColumnIndex(_cursor, "isOfflineHidden");
          final int _cursorIndexOfTagsEnriched = CursorUtil.getColumnIndex(_cursor, "tagsEnriched");
          final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndex(_cursor, "addedAt");
          final List<TrackEntity> _result = new ArrayList<TrackEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TrackEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpSourceId;
            _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
            final String _tmpSourceType;
            _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            final String _tmpParentFolder;
            _tmpParentFolder = _cursor.getString(_cursorIndexOfParentFolder);
            final String _tmpStreamUri;
            _tmpStreamUri = _cursor.getString(_cursorIndexOfStreamUri);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpArtist;
            _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
            final String _tmpAlbum;
            _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
            final long _tmpDurationMs;
            _tmpDurationMs = _cursor.getLong(_cursorIndexOfDurationMs);
            final String _tmpCoverUri;
            if (_cursor.isNull(_cursorIndexOfCoverUri)) {
              _tmpCoverUri = null;
            } else {
              _tmpCoverUri = _cursor.getString(_cursorIndexOfCoverUri);
            }
            final String _tmpLyricUri;
            if (_cursor.isNull(_cursorIndexOfLyricUri)) {
              _tmpLyricUri = null;
            } else {
              _tmpLyricUri = _cursor.getString(_cursorIndexOfLyricUri);
            }
            final String _tmpEmbeddedLyrics;
            if (_cursor.isNull(_cursorIndexOfEmbeddedLyrics)) {
              _tmpEmbeddedLyrics = null;
            } else {
              _tmpEmbeddedLyrics = _cursor.getString(_cursorIndexOfEmbeddedLyrics);
            }
            final String _tmpCodec;
            _tmpCodec = _cursor.getString(_cursorIndexOfCodec);
            final int _tmpBitDepth;
            _tmpBitDepth = _cursor.getInt(_cursorIndexOfBitDepth);
            final int _tmpSampleRateHz;
            _tmpSampleRateHz = _cursor.getInt(_cursorIndexOfSampleRateHz);
            final Float _tmpReplayGainTrackDb;
            if (_cursor.isNull(_cursorIndexOfReplayGainTrackDb)) {
              _tmpReplayGainTrackDb = null;
            } else {
              _tmpReplayGainTrackDb = _cursor.getFloat(_cursorIndexOfReplayGainTrackDb);
            }
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            final boolean _tmpIsOfflineHidden;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsOfflineHidden);
            _tmpIsOfflineHidden = _tmp_1 != 0;
            final boolean _tmpTagsEnriched;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfTagsEnriched);
            _tmpTagsEnriched = _tmp_2 != 0;
            final long _tmpAddedAt;
            _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
            _item = new TrackEntity(_tmpId,_tmpSourceId,_tmpSourceType,_tmpFilePath,_tmpParentFolder,_tmpStreamUri,_tmpTitle,_tmpArtist,_tmpAlbum,_tmpDurationMs,_tmpCoverUri,_tmpLyricUri,_tmpEmbeddedLyrics,_tmpCodec,_tmpBitDepth,_tmpSampleRateHz,_tmpReplayGainTrackDb,_tmpIsFavorite,_tmpIsOfflineHidden,_tmpTagsEnriched,_tmpAddedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Declares the type converters this class needs. Every column is bound and read directly as a
  // string, number or 0/1 boolean, so the list is empty.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
