/*
 * Runs the ParkingDao queries against a RoomDatabase. The constructor builds one insertion adapter
 * and two shared statements. Each write binds its arguments and then runs inside a transaction
 * that commits only if the statement returns without throwing, and a shared statement is handed
 * back afterwards for reuse. Reads run a pooled query, map each cursor row onto a new Parkings
 * object, and close the cursor and release the query in a finally block.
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

import com.evlato.live.location.models.Parkings;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ParkingDao_Impl implements ParkingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfParkings;

  private final SharedSQLiteStatement __preparedStmtOfDeleteParking;

  private final SharedSQLiteStatement __preparedStmtOfUpdateparking;

  public ParkingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfParkings = new EntityInsertionAdapter<Parkings>(__db) {
      @Override
      public String createQuery() {
        // nullif sends an id of 0 to SQLite as NULL, so 0 itself is never written as an id, while
        // a nonzero id is written as given and, through OR REPLACE, overwrites a row with the same
        // key. SQLite table names ignore case, so `parkings` here and Parkings in the queries name
        // one table.
        return "INSERT OR REPLACE INTO `parkings`(`id`,`parking_address`,`parking_name`,`parking_lattitude`,`parking_longitude`,`parking_date`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Parkings value) {
        // Positions 1 to 6 follow the column order in createQuery. Null strings are bound as SQL
        // NULL, and latitude and longitude always go through bindDouble.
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
        stmt.bindDouble(4, value.getLattitude());
        stmt.bindDouble(5, value.getLongitude());
        if (value.getDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDate());
        }
      }
    };
    this.__preparedStmtOfDeleteParking = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Parkings WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateparking = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Parkings SET parking_name = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertParking(Parkings parking) {
    // Room's check that this blocking call is not made from within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    try {
      __insertionAdapterOfParkings.insert(parking);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteParking(int mParkingid) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction starts. It is released only after
    // endTransaction, so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteParking.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, mParkingid);
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so deleting an id that has no row does nothing and
      // raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteParking.release(_stmt);
    }
  }

  @Override
  public void updateparking(String name, int parkingId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateparking.acquire();
    int _argIndex = 1;
    // A null name is bound as SQL NULL and written into parking_name of the matching row.
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, parkingId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateparking.release(_stmt);
    }
  }

  @Override
  public List<Parkings> getAllParkings() {
    final String _sql = "SELECT * FROM Parkings";
    // The query takes zero bind arguments, and the pooled object must be released in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indexes are looked up once by name before the loop, and a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "parking_address");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "parking_name");
      final int _cursorIndexOfLattitude = CursorUtil.getColumnIndexOrThrow(_cursor, "parking_lattitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "parking_longitude");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "parking_date");
      // An empty table yields an empty list, never null.
      final List<Parkings> _result = new ArrayList<Parkings>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Parkings _item;
        _item = new Parkings();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.address = _cursor.getString(_cursorIndexOfAddress);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.setLattitude(_cursor.getDouble(_cursorIndexOfLattitude));
        _item.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
        _item.setDate(_cursor.getString(_cursorIndexOfDate));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
