/*
 * Runs the SavedLocationsModelDao queries against a RoomDatabase. The constructor builds one
 * insertion adapter and two shared statements that are reused across calls. Each write binds its
 * arguments and then runs inside a transaction that commits only if the statement returns without
 * throwing, and the shared statement is released afterwards. Reads map each cursor row onto a new
 * SavedLocationsModel by writing its fields directly, and close the cursor and release the pooled
 * query in a finally block.
 */
package com.evlato.live.location.interfaces;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evlato.live.location.models.SavedLocationsModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SavedLocationsModelDao_Impl implements SavedLocationsModelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSavedLocationsModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSavedLocations;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSavedLocations;

  public SavedLocationsModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSavedLocationsModel = new EntityInsertionAdapter<SavedLocationsModel>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a key collision throws, so insertSavedLocations skips
        // setTransactionSuccessful and nothing is written. nullif sends an id of 0 as NULL, and a
        // nonzero id is written as given.
        return "INSERT OR ABORT INTO `saved_locations`(`id`,`saved_location_address`,`saved_location_name`,`saved_location_lattitude`,`saved_location_longitude`,`saved_location_date`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SavedLocationsModel value) {
        // Bind positions 1 to 6 match the column order above. Null strings become SQL NULL, and
        // every value is read straight from a field of the model.
        stmt.bindLong(1, value.id);
        if (value.address == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.address);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        stmt.bindDouble(4, value.lattitude);
        stmt.bindDouble(5, value.longitude);
        if (value.date == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.date);
        }
      }
    };
    this.__preparedStmtOfDeleteSavedLocations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM saved_locations WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSavedLocations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE saved_locations SET saved_location_name = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertSavedLocations(SavedLocationsModel savedLocationsModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An exception from insert, such as the abort on a duplicate key, reaches the caller after
      // endTransaction has rolled back.
      __insertionAdapterOfSavedLocationsModel.insert(savedLocationsModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSavedLocations(int SavedLocationId) {
    __db.assertNotSuspendingTransaction();
    // Binding happens before the transaction begins. The statement is released only after
    // endTransaction, so the next delete or update can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSavedLocations.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, SavedLocationId);
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so an id with no row is a silent no-op.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSavedLocations.release(_stmt);
    }
  }

  @Override
  public void updateSavedLocations(String locationname, int locationid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSavedLocations.acquire();
    int _argIndex = 1;
    // A null name is stored as SQL NULL in saved_location_name for the matching row.
    if (locationname == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, locationname);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, locationid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSavedLocations.release(_stmt);
    }
  }

  @Override
  public List<SavedLocationsModel> getAllSavedLocations() {
    final String _sql = "SELECT * FROM saved_locations";
    // The query takes zero bind arguments, and the pooled query object is released in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Each column index is resolved once by name before the loop, and an absent column throws
      // rather than reading a wrong slot.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "saved_location_address");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "saved_location_name");
      final int _cursorIndexOfLattitude = CursorUtil.getColumnIndexOrThrow(_cursor, "saved_location_lattitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "saved_location_longitude");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "saved_location_date");
      // An empty table gives an empty list, never null.
      final List<SavedLocationsModel> _result = new ArrayList<SavedLocationsModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SavedLocationsModel _item;
        _item = new SavedLocationsModel();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.address = _cursor.getString(_cursorIndexOfAddress);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.lattitude = _cursor.getDouble(_cursorIndexOfLattitude);
        _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.date = _cursor.getString(_cursorIndexOfDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
