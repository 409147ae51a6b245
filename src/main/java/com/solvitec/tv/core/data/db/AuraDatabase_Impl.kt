package com.solvitec.tv.core.data.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import javax.annotation.processing.Generated

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class AuraDatabase_Impl : AuraDatabase() {
  @Volatile
  private var _sourceDao: SourceDao? = null


  @Volatile
  private var _trackDao: TrackDao? = null


  @Volatile
  private var _playlistDao: PlaylistDao? = null


  @Volatile
  private var _historyDao: HistoryDao? = null

  override
      fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
      override
          fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `sources` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `host` TEXT NOT NULL, `port` INTEGER, `shareOrRootPath` TEXT NOT NULL, `username` TEXT NOT NULL, `password` TEXT NOT NULL, `domain` TEXT NOT NULL, `isOnline` INTEGER NOT NULL, `trackCount` INTEGER NOT NULL, `lastSyncedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `tracks` (`id` TEXT NOT NULL, `sourceId` TEXT NOT NULL, `sourceType` TEXT NOT NULL, `filePath` TEXT NOT NULL, `parentFolder` TEXT NOT NULL, `streamUri` TEXT NOT NULL, `title` TEXT NOT NULL, `artist` TEXT NOT NULL, `album` TEXT NOT NULL, `durationMs` INTEGER NOT NULL, `coverUri` TEXT, `lyricUri` TEXT, `embeddedLyrics` TEXT, `codec` TEXT NOT NULL, `bitDepth` INTEGER NOT NULL, `sampleRateHz` INTEGER NOT NULL, `replayGainTrackDb` REAL, `isFavorite` INTEGER NOT NULL, `isOfflineHidden` INTEGER NOT NULL, `tagsEnriched` INTEGER NOT NULL, `addedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tracks_sourceId_filePath` ON `tracks` (`sourceId`, `filePath`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_tracks_album` ON `tracks` (`album`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_tracks_parentFolder` ON `tracks` (`parentFolder`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_tracks_isOfflineHidden` ON `tracks` (`isOfflineHidden`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `playlists` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `coverUri` TEXT, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `playlist_tracks` (`playlistId` TEXT NOT NULL, `trackId` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, PRIMARY KEY(`playlistId`, `trackId`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_tracks_trackId` ON `playlist_tracks` (`trackId`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `playback_history` (`trackId` TEXT NOT NULL, `playedAt` INTEGER NOT NULL, `playCount` INTEGER NOT NULL, PRIMARY KEY(`trackId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4962e21071a7658d6b7adf82791127aa')")
      }

      override
          fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `sources`")
        db.execSQL("DROP TABLE IF EXISTS `tracks`")
        db.execSQL("DROP TABLE IF EXISTS `playlists`")
        db.execSQL("DROP TABLE IF EXISTS `playlist_tracks`")
        db.execSQL("DROP TABLE IF EXISTS `playback_history`")
        val _callbacks: List<Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: Callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      override
          fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      override
          fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      override
          fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      override
          fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      override
          fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsSources: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(12)
        _columnsSources.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSources.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSources.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSources.put("host", TableInfo.Column("host", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSources.put("port", TableInfo.Column("port", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSources.put("shareOrRootPath", TableInfo.Column("shareOrRootPath", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSources.put("username", TableInfo.Column("username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSources.put("password", TableInfo.Column("password", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSources.put("domain", TableInfo.Column("domain", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSources.put("isOnline", TableInfo.Column("isOnline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSources.put("trackCount", TableInfo.Column("trackCount", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSources.put("lastSyncedAt", TableInfo.Column("lastSyncedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSources: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesSources: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoSources: TableInfo = TableInfo("sources", _columnsSources, _foreignKeysSources, _indicesSources)
        val _existingSources: TableInfo = read(db, "sources")
        if (!_infoSources.equals(_existingSources)) {
          return RoomOpenHelper.ValidationResult(false, """
              |sources(com.solvitec.tv.core.data.db.SourceEntity).
              | Expected:
              |""".trimMargin() + _infoSources + """
              |
              | Found:
              |""".trimMargin() + _existingSources)
        }
        val _columnsTracks: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(21)
        _columnsTracks.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTracks.put("sourceId", TableInfo.Column("sourceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTracks.put("sourceType", TableInfo.Column("sourceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTracks.put("filePath", TableInfo.Column("filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTracks.put("parentFolder", TableInfo.Column("parentFolder", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTracks.put("streamUri", TableInfo.Column("streamUri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTracks.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTracks.put("artist", TableInfo.Column("artist", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTracks.put("album", TableInfo.Column("album", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTracks.put("durationMs", TableInfo.Column("durationMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTracks.put("coverUri", TableInfo.Column("coverUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTracks.put("lyricUri", TableInfo.Column("lyricUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTracks.put("embeddedLyrics", TableInfo.Column("embeddedLyrics", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTracks.put("codec", TableInfo.Column("codec", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTracks.put("bitDepth", TableInfo.Column("bitDepth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTracks.put("sampleRateHz", TableInfo.Column("sampleRateHz", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTracks.put("replayGainTrackDb", TableInfo.Column("replayGainTrackDb", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTracks.put("isFavorite", TableInfo.Column("isFavorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTracks.put("isOfflineHidden", TableInfo.Column("isOfflineHidden", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTracks.put("tagsEnriched", TableInfo.Column("tagsEnriched", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTracks.put("addedAt", TableInfo.Column("addedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTracks: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesTracks: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(4)
        _indicesTracks.add(TableInfo.Index("index_tracks_sourceId_filePath", true, listOf("sourceId", "filePath"),
            listOf("ASC", "ASC")))
        _indicesTracks.add(TableInfo.Index("index_tracks_album", false, listOf("album"), listOf("ASC")))
        _indicesTracks.add(TableInfo.Index("index_tracks_parentFolder", false, listOf("parentFolder"), listOf("ASC")))
        _indicesTracks.add(TableInfo.Index("index_tracks_isOfflineHidden", false, listOf("isOfflineHidden"), listOf("ASC")))
        val _infoTracks: TableInfo = TableInfo("tracks", _columnsTracks, _foreignKeysTracks, _indicesTracks)
        val _existingTracks: TableInfo = read(db, "tracks")
        if (!_infoTracks.equals(_existingTracks)) {
          return RoomOpenHelper.ValidationResult(false, """
              |tracks(com.solvitec.tv.core.data.db.TrackEntity).
              | Expected:
              |""".trimMargin() + _infoTracks + """
              |
              | Found:
              |""".trimMargin() + _existingTracks)
        }
        val _columnsPlaylists: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
        _columnsPlaylists.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylists.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylists.put("coverUri", TableInfo.Column("coverUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylists.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPlaylists: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPlaylists: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPlaylists: TableInfo = TableInfo("playlists", _columnsPlaylists, _foreignKeysPlaylists, _indicesPlaylists)
        val _existingPlaylists: TableInfo = read(db, "playlists")
        if (!_infoPlaylists.equals(_existingPlaylists)) {
          return RoomOpenHelper.ValidationResult(false, """
              |playlists(com.solvitec.tv.core.data.db.PlaylistEntity).
              | Expected:
              |""".trimMargin() + _infoPlaylists + """
              |
              | Found:
              |""".trimMargin() + _existingPlaylists)
        }
        val _columnsPlaylistTracks: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsPlaylistTracks.put("playlistId", TableInfo.Column("playlistId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylistTracks.put("trackId", TableInfo.Column("trackId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylistTracks.put("sortOrder", TableInfo.Column("sortOrder", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPlaylistTracks: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPlaylistTracks: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesPlaylistTracks.add(TableInfo.Index("index_playlist_tracks_trackId", false, listOf("trackId"), listOf("ASC")))
        val _infoPlaylistTracks: TableInfo = TableInfo("playlist_tracks", _columnsPlaylistTracks, _foreignKeysPlaylistTracks,
            _indicesPlaylistTracks)
        val _existingPlaylistTracks: TableInfo = read(db, "playlist_tracks")
        if (!_infoPlaylistTracks.equals(_existingPlaylistTracks)) {
          return RoomOpenHelper.ValidationResult(false, """
              |playlist_tracks(com.solvitec.tv.core.data.db.PlaylistTrackCrossRef).
              | Expected:
              |""".trimMargin() + _infoPlaylistTracks + """
              |
              | Found:
              |""".trimMargin() + _existingPlaylistTracks)
        }
        val _columnsPlaybackHistory: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsPlaybackHistory.put("trackId", TableInfo.Column("trackId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaybackHistory.put("playedAt", TableInfo.Column("playedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaybackHistory.put("playCount", TableInfo.Column("playCount", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPlaybackHistory: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPlaybackHistory: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPlaybackHistory: TableInfo = TableInfo("playback_history", _columnsPlaybackHistory, _foreignKeysPlaybackHistory,
            _indicesPlaybackHistory)
        val _existingPlaybackHistory: TableInfo = read(db, "playback_history")
        if (!_infoPlaybackHistory.equals(_existingPlaybackHistory)) {
          return RoomOpenHelper.ValidationResult(false, """
              |playback_history(com.solvitec.tv.core.data.db.PlaybackHistoryEntity).
              | Expected:
              |""".trimMargin() + _infoPlaybackHistory + """
              |
              | Found:
              |""".trimMargin() + _existingPlaybackHistory)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "4962e21071a7658d6b7adf82791127aa", "e88683eb3940f09e435c5a3ac13681a7")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration(config.context,
        config.name, _openCallback, false, false)
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  override
      fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = HashMap<String, String>(0)
    val _viewTables: MutableMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this,
        _shadowTablesMap, _viewTables, "sources", "tracks", "playlists", "playlist_tracks",
        "playback_history")
  }

  override
      fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `sources`")
      _db.execSQL("DELETE FROM `tracks`")
      _db.execSQL("DELETE FROM `playlists`")
      _db.execSQL("DELETE FROM `playlist_tracks`")
      _db.execSQL("DELETE FROM `playback_history`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  override
      fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(SourceDao::class.java, SourceDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TrackDao::class.java, TrackDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PlaylistDao::class.java, PlaylistDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(HistoryDao::class.java, HistoryDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  override
      fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  override
      fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
      mutableListOf()

  override
      fun sourceDao(): SourceDao {
    if (_sourceDao != null) {
      return _sourceDao!!
    }
    return synchronized(this) {
      if (_sourceDao == null) {
        _sourceDao = SourceDao_Impl(this)
      }
      _sourceDao!!
    }
  }

  override
      fun trackDao(): TrackDao {
    if (_trackDao != null) {
      return _trackDao!!
    }
    return synchronized(this) {
      if (_trackDao == null) {
        _trackDao = TrackDao_Impl(this)
      }
      _trackDao!!
    }
  }

  override
      fun playlistDao(): PlaylistDao {
    if (_playlistDao != null) {
      return _playlistDao!!
    }
    return synchronized(this) {
      if (_playlistDao == null) {
        _playlistDao = PlaylistDao_Impl(this)
      }
      _playlistDao!!
    }
  }

  override
      fun historyDao(): HistoryDao {
    if (_historyDao != null) {
      return _historyDao!!
    }
    return synchronized(this) {
      if (_historyDao == null) {
        _historyDao = HistoryDao_Impl(this)
      }
      _historyDao!!
    }
  }
}
