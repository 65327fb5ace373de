/*
 * Implements AppDatabase for Room. createOpenHelper wires a callback that creates the three tables
 * and room_master_table in a new file and drops the entity tables when asked. On migration the
 * same callback compares each table's columns, foreign keys and indices with the expected shape
 * and throws if they differ. createInvalidationTracker names the same three tables, so observers
 * learn when writes touch them. clearAllTables empties all three in one transaction, then
 * checkpoints and vacuums. Each DAO accessor builds its implementation once, on first call, and
 * caches it in a volatile field guarded by this object's lock, so all callers share one DAO per
 * database.
 */
package com.evlato.live.location.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.evlato.live.location.interfaces.ParkingDao;
import com.evlato.live.location.interfaces.ParkingDao_Impl;
import com.evlato.live.location.interfaces.SavedLocationsModelDao;
import com.evlato.live.location.interfaces.SavedLocationsModelDao_Impl;
import com.evlato.live.location.interfaces.TrackingDao;
import com.evlato.live.location.interfaces.TrackingDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Null until the matching accessor first runs; volatile lets the unlocked null check see a DAO
  // that another thread has fully built.
  private volatile ParkingDao _parkingDao;

  private volatile SavedLocationsModelDao _savedLocationsModelDao;

  private volatile TrackingDao _trackingDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) carries schema version 1, the same as @Database. The first hash string is stored
    // in room_master_table below and compared with the stored value when an existing file opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The coordinates are REAL NOT NULL, so every row must have them, while address, name and
        // date are nullable TEXT. AUTOINCREMENT keeps the ids of deleted rows from being handed
        // out again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `parkings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parking_address` TEXT, `parking_name` TEXT, `parking_lattitude` REAL NOT NULL, `parking_longitude` REAL NOT NULL, `parking_date` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `saved_locations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `saved_location_address` TEXT, `saved_location_name` TEXT, `saved_location_lattitude` REAL NOT NULL, `saved_location_longitude` REAL NOT NULL, `saved_location_date` TEXT)");
        // Start and end times are INTEGER NOT NULL, and the whole point list sits in the single
        // TEXT column tracking_points.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tracking` (`mTrackingId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tracking_name` TEXT, `tracking_start_time` INTEGER NOT NULL, `tracking_end_time` INTEGER NOT NULL, `tracking_points` TEXT, `starting_lattitude` REAL NOT NULL, `starting_longitude` REAL NOT NULL, `ending_lattitude` REAL NOT NULL, `ending_longitude` REAL NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps one fixed row, so running creation again overwrites the hash
        // instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9810c0629749df272876e605b78fbbde')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity tables are dropped and room_master_table stays; IF EXISTS keeps a
        // missing table from raising an error.
        _db.execSQL("DROP TABLE IF EXISTS `parkings`");
        _db.execSQL("DROP TABLE IF EXISTS `saved_locations`");
        _db.execSQL("DROP TABLE IF EXISTS `tracking`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds callbacks added when the database was built and is null when none were
        // added, so it must be checked first.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first so that the invalidation tracker and any onOpen callbacks see the
        // open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any full-text-search sync triggers before migration steps change the tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds each table's expected shape and compares it with what TableInfo.read finds. The
        // Column arguments are name, SQL type, NOT NULL and position in the primary key: 1 for id,
        // 0 for every other column. For example, if a migration left parking_lattitude nullable,
        // the expected notNull true differs from the found false and the check throws.
        final HashMap<String, TableInfo.Column> _columnsParkings = new HashMap<String, TableInfo.Column>(6);
        _columnsParkings.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsParkings.put("parking_address", new TableInfo.Column("parking_address", "TEXT", false, 0));
        _columnsParkings.put("parking_name", new TableInfo.Column("parking_name", "TEXT", false, 0));
        _columnsParkings.put("parking_lattitude", new TableInfo.Column("parking_lattitude", "REAL", true, 0));
        _columnsParkings.put("parking_longitude", new TableInfo.Column("parking_longitude", "REAL", true, 0));
        _columnsParkings.put("parking_date", new TableInfo.Column("parking_date", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParkings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesParkings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoParkings = new TableInfo("parkings", _columnsParkings, _foreignKeysParkings, _indicesParkings);
        final TableInfo _existingParkings = TableInfo.read(_db, "parkings");
        // Any difference fails here, so the app never reads a table of the wrong shape.
        if (! _infoParkings.equals(_existingParkings)) {
          throw new IllegalStateException("Migration didn't properly handle parkings(com.evlato.live.location.models.Parkings).\n"
                  + " Expected:\n" + _infoParkings + "\n"
                  + " Found:\n" + _existingParkings);
        }
        final HashMap<String, TableInfo.Column> _columnsSavedLocations = new HashMap<String, TableInfo.Column>(6);
        _columnsSavedLocations.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSavedLocations.put("saved_location_address", new TableInfo.Column("saved_location_address", "TEXT", false, 0));
        _columnsSavedLocations.put("saved_location_name", new TableInfo.Column("saved_location_name", "TEXT", false, 0));
        _columnsSavedLocations.put("saved_location_lattitude", new TableInfo.Column("saved_location_lattitude", "REAL", true, 0));
        _columnsSavedLocations.put("saved_location_longitude", new TableInfo.Column("saved_location_longitude", "REAL", true, 0));
        _columnsSavedLocations.put("saved_location_date", new TableInfo.Column("saved_location_date", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSavedLocations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSavedLocations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSavedLocations = new TableInfo("saved_locations", _columnsSavedLocations, _foreignKeysSavedLocations, _indicesSavedLocations);
        final TableInfo _existingSavedLocations = TableInfo.read(_db, "saved_locations");
        if (! _infoSavedLocations.equals(_existingSavedLocations)) {
          throw new IllegalStateException("Migration didn't properly handle saved_locations(com.evlato.live.location.models.SavedLocationsModel).\n"
                  + " Expected:\n" + _infoSavedLocations + "\n"
                  + " Found:\n" + _existingSavedLocations);
        }
        // Nine entries, one for each column in the tracking CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsTracking = new HashMap<String, TableInfo.Column>(9);
        _columnsTracking.put("mTrackingId", new TableInfo.Column("mTrackingId", "INTEGER", true, 1));
        _columnsTracking.put("tracking_name", new TableInfo.Column("tracking_name", "TEXT", false, 0));
        _columnsTracking.put("tracking_start_time", new TableInfo.Column("tracking_start_time", "INTEGER", true, 0));
        _columnsTracking.put("tracking_end_time", new TableInfo.Column("tracking_end_time", "INTEGER", true, 0));
        _columnsTracking.put("tracking_points", new TableInfo.Column("tracking_points", "TEXT", false, 0));
        _columnsTracking.put("starting_lattitude", new TableInfo.Column("starting_lattitude", "REAL", true, 0));
        _columnsTracking.put("starting_longitude", new TableInfo.Column("starting_longitude", "REAL", true, 0));
        _columnsTracking.put("ending_lattitude", new TableInfo.Column("ending_lattitude", "REAL", true, 0));
        _columnsTracking.put("ending_longitude", new TableInfo.Column("ending_longitude", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTracking = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTracking = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTracking = new TableInfo("tracking", _columnsTracking, _foreignKeysTracking, _indicesTracking);
        final TableInfo _existingTracking = TableInfo.read(_db, "tracking");
        if (! _infoTracking.equals(_existingTracking)) {
          throw new IllegalStateException("Migration didn't properly handle tracking(com.evlato.live.location.models.TrackingModels.Tracking).\n"
                  + " Expected:\n" + _infoTracking + "\n"
                  + " Found:\n" + _existingTracking);
        }
      }
    }, "9810c0629749df272876e605b78fbbde", "deccc6bfdc4781253dc50cbec9a96907");
    // configuration.name is the database file name; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder picks the SQLite helper, and the callback above drives create,
    // open and migrate.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables or views. The three names listed
    // are the tables whose writes notify observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "parkings","saved_locations","tracking");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, because the
    // deletes and VACUUM can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes commit together, or none of them does if one throws.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `parkings`");
      _db.execSQL("DELETE FROM `saved_locations`");
      _db.execSQL("DELETE FROM `tracking`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so the WAL is checkpointed even after a failed delete. The cursor is
      // closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite will not VACUUM inside a transaction, so the step is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ParkingDao parkingDao() {
    // The first check skips the lock once the DAO exists. The second, made under the lock, stops
    // two threads from each building one.
    if (_parkingDao != null) {
      return _parkingDao;
    } else {
      synchronized(this) {
        if(_parkingDao == null) {
          _parkingDao = new ParkingDao_Impl(this);
        }
        return _parkingDao;
      }
    }
  }

  @Override
  public SavedLocationsModelDao savedLocationsModelDao() {
    // Same double-checked pattern as parkingDao, on the same lock.
    if (_savedLocationsModelDao != null) {
      return _savedLocationsModelDao;
    } else {
      synchronized(this) {
        if(_savedLocationsModelDao == null) {
          _savedLocationsModelDao = new SavedLocationsModelDao_Impl(this);
        }
        return _savedLocationsModelDao;
      }
    }
  }

  @Override
  public TrackingDao trackingDao() {
    // Same pattern again; all three accessors lock this object, so first calls to different DAOs
    // wait for one another.
    if (_trackingDao != null) {
      return _trackingDao;
    } else {
      synchronized(this) {
        if(_trackingDao == null) {
          _trackingDao = new TrackingDao_Impl(this);
        }
        return _trackingDao;
      }
    }
  }
}
