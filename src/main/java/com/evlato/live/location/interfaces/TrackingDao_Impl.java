/*
 * Runs the TrackingDao queries against a RoomDatabase. An insertion adapter and a shared delete
 * statement are built once in the constructor and reused. Each write runs inside a transaction
 * that commits only if the statement returns without throwing, and the delete statement is
 * released after the transaction ends. Both reads run a pooled query and turn each cursor row into
 * a new Tracking object using the same nine column mappings. The cursor is closed and the query
 * released in finally blocks.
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

import com.evlato.live.location.models.TrackingModels.Tracking;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackingDao_Impl implements TrackingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTracking;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTracking;

  public TrackingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTracking = new EntityInsertionAdapter<Tracking>(__db) {
      @Override
      public String createQuery() {
        // nullif sends an mTrackingId of 0 as NULL, and a nonzero id is written as given. With OR
        // REPLACE, a row with a colliding key is overwritten. The object's mData is stored in the
        // tracking_points column.
        return "INSERT OR REPLACE INTO `tracking`(`mTrackingId`,`tracking_name`,`tracking_start_time`,`tracking_end_time`,`tracking_points`,`starting_lattitude`,`starting_longitude`,`ending_lattitude`,`ending_longitude`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tracking value) {
        // Positions 1 to 9 follow the column order above: the id, the name, the start and end
        // times as longs, the tracking_points text, then starting and ending latitude and
        // longitude as doubles. Only name and mData can be bound as NULL.
        stmt.bindLong(1, value.mTrackingId);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        stmt.bindLong(3, value.mStartTime);
        stmt.bindLong(4, value.mEndTime);
        if (value.mData == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.mData);
        }
        stmt.bindDouble(6, value.mStartingLattitude);
        stmt.bindDouble(7, value.mStartingLongitude);
        stmt.bindDouble(8, value.mEndingLattitude);
        stmt.bindDouble(9, value.mEndingLongitude);
      }
    };
    this.__preparedStmtOfDeleteTracking = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Tracking WHERE mTrackingId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertTracking(Tracking tracking) {
    __db.assertNotSuspendingTransaction();
    // If insert throws, the success flag is never set and endTransaction rolls the row back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTracking.insert(tracking);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTracking(int tracking_id) {
    __db.assertNotSuspendingTransaction();
    // The id is bound before the transaction begins. The statement is released after
    // endTransaction, so a later delete can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTracking.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, tracking_id);
    __db.beginTransaction();
    try {
      // The affected-row count is ignored, so deleting an unknown id raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTracking.release(_stmt);
    }
  }

  @Override
  public List<Tracking> getAllTrackings() {
    final String _sql = "SELECT * FROM Tracking";
    // No bind arguments are needed. The pooled query is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indexes are found once by name, and a missing column throws before any row is read.
      final int _cursorIndexOfMTrackingId = CursorUtil.getColumnIndexOrThrow(_cursor, "mTrackingId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_name");
      final int _cursorIndexOfMStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_start_time");
      final int _cursorIndexOfMEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_end_time");
      final int _cursorIndexOfMData = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_points");
      final int _cursorIndexOfMStartingLattitude = CursorUtil.getColumnIndexOrThrow(_cursor, "starting_lattitude");
      final int _cursorIndexOfMStartingLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "starting_longitude");
      final int _cursorIndexOfMEndingLattitude = CursorUtil.getColumnIndexOrThrow(_cursor, "ending_lattitude");
      final int _cursorIndexOfMEndingLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "ending_longitude");
      // An empty table gives an empty list, never null.
      final List<Tracking> _result = new ArrayList<Tracking>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Tracking _item;
        _item = new Tracking();
        // Each row fills a fresh Tracking field by field, mirroring bind. A new column therefore
        // needs changes in createQuery, bind and both read loops.
        _item.mTrackingId = _cursor.getInt(_cursorIndexOfMTrackingId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.mStartTime = _cursor.getLong(_cursorIndexOfMStartTime);
        _item.mEndTime = _cursor.getLong(_cursorIndexOfMEndTime);
        _item.mData = _cursor.getString(_cursorIndexOfMData);
        _item.mStartingLattitude = _cursor.getDouble(_cursorIndexOfMStartingLattitude);
        _item.mStartingLongitude = _cursor.getDouble(_cursorIndexOfMStartingLongitude);
        _item.mEndingLattitude = _cursor.getDouble(_cursorIndexOfMEndingLattitude);
        _item.mEndingLongitude = _cursor.getDouble(_cursorIndexOfMEndingLongitude);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Tracking> getSpecificTracking(int tracking) {
    final String _sql = "SELECT * From Tracking where mTrackingId =  ?";
    // The query has one bind argument: the id is bound at position 1 before the query runs, and
    // the pooled object is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tracking);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // The column lookup and row mapping are the same as in getAllTrackings; only the WHERE
      // clause differs.
      final int _cursorIndexOfMTrackingId = CursorUtil.getColumnIndexOrThrow(_cursor, "mTrackingId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_name");
      final int _cursorIndexOfMStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_start_time");
      final int _cursorIndexOfMEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_end_time");
      final int _cursorIndexOfMData = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_points");
      final int _cursorIndexOfMStartingLattitude = CursorUtil.getColumnIndexOrThrow(_cursor, "starting_lattitude");
      final int _cursorIndexOfMStartingLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "starting_longitude");
      final int _cursorIndexOfMEndingLattitude = CursorUtil.getColumnIndexOrThrow(_cursor, "ending_lattitude");
      final int _cursorIndexOfMEndingLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "ending_longitude");
      // When no row matches the id, the returned list is empty.
      final List<Tracking> _result = new ArrayList<Tracking>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Tracking _item;
        _item = new Tracking();
        _item.mTrackingId = _cursor.getInt(_cursorIndexOfMTrackingId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.mStartTime = _cursor.getLong(_cursorIndexOfMStartTime);
        _item.mEndTime = _cursor.getLong(_cursorIndexOfMEndTime);
        _item.mData = _cursor.getString(_cursorIndexOfMData);
        _item.mStartingLattitude = _cursor.getDouble(_cursorIndexOfMStartingLattitude);
        _item.mStartingLongitude = _cursor.getDouble(_cursorIndexOfMStartingLongitude);
        _item.mEndingLattitude = _cursor.getDouble(_cursorIndexOfMEndingLattitude);
        _item.mEndingLongitude = _cursor.getDouble(_cursorIndexOfMEndingLongitude);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
