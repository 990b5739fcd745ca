/*
 * Maps ScanHistory objects to rows of qr_scan_history and back. The constructor builds three
 * statement adapters on the given database; insert, update and delete each run one of them inside
 * their own transaction, and getAll reads every row through a cursor. Insert and update share
 * bindColumns, so both statements must list columns in the order of its 22 positions. getAll
 * passes cursor values to the ScanHistory primary constructor by position, so the entity's
 * parameter order is part of this mapping too.
 */
package scanhistory;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.zxing.BarcodeFormat;

import parse.ResultFormat;
import scan.history.ScanHistory;
import scan.history.ScanHistoryDao;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of ScanHistoryDao over table qr_scan_history, written in the form Room's annotation
 * processor gives. Every value reaches SQLite as a bound parameter.
 */
public final class ScanHistoryDao_Impl implements ScanHistoryDao {
  /**
   * The database that every adapter and query runs on, set once in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Created once in the constructor and reused for every insert.
   */
  private final EntityInsertionAdapter<ScanHistory> __insertionAdapterOfScanHistory;

  /**
   * The delete adapter binds only the id, while the update adapter binds all 22 columns plus the
   * id for its WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<ScanHistory> __deletionAdapterOfScanHistory;

  private final EntityDeletionOrUpdateAdapter<ScanHistory> __updateAdapterOfScanHistory;

  public ScanHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScanHistory = new EntityInsertionAdapter<ScanHistory>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new rowid; an item built
        // with mask bit 1 (id 0) thus gets a fresh key. A nonzero id is inserted as given, and
        // with OR ABORT a duplicate id fails the statement.
        return "INSERT OR ABORT INTO `qr_scan_history` (`id`, `timestamp`, `date`, `time`, `barcode_format`, `parsed_format`, `result_content`, `display_content`, `extra_content`, `is_favorite`, `favorite_timestamp`, `other_json_string`, `_temp_1`, `_temp_2`, `_temp_3`, `_temp_4`, `_temp_5`, `_int_1`, `_int_2`, `_int_3`, `_int_4`, `_int_5`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScanHistory value) {
          // Binds positions 1 to 22 in the column order of the INSERT above.
          bindColumns(stmt, value);
      }
    };
    this.__deletionAdapterOfScanHistory = new EntityDeletionOrUpdateAdapter<ScanHistory>(__db) {
      @Override
      public String createQuery() {
        // Matches by id only, so the other fields of the passed object are ignored, and an id with
        // no row deletes nothing.
        return "DELETE FROM `qr_scan_history` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScanHistory value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfScanHistory = new EntityDeletionOrUpdateAdapter<ScanHistory>(__db) {
      @Override
      public String createQuery() {
        // SET rewrites every column including id, and WHERE uses the id bound at position 23;
        // since the same value goes to both, the key stays the same. An id with no matching row
        // updates nothing and raises no error.
        return "UPDATE OR ABORT `qr_scan_history` SET `id` = ?,`timestamp` = ?,`date` = ?,`time` = ?,`barcode_format` = ?,`parsed_format` = ?,`result_content` = ?,`display_content` = ?,`extra_content` = ?,`is_favorite` = ?,`favorite_timestamp` = ?,`other_json_string` = ?,`_temp_1` = ?,`_temp_2` = ?,`_temp_3` = ?,`_temp_4` = ?,`_temp_5` = ?,`_int_1` = ?,`_int_2` = ?,`_int_3` = ?,`_int_4` = ?,`_int_5` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScanHistory value) {
          bindColumns(stmt, value);
          // Position 23 is the WHERE id, while positions 1 to 22 come from bindColumns.
          stmt.bindLong(23, value.getId());
      }
    };
  }

  @Override
  public long insert(final ScanHistory item) {
    // Throws if called within a suspending Room transaction, where this blocking work is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite assigned for an id of 0, or the given id when it is nonzero.
      long _result = __insertionAdapterOfScanHistory.insertAndReturnId(item);
      // The transaction is marked successful only after the insert returns; if the insert throws,
      // endTransaction in finally rolls it back and the exception propagates.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ScanHistory item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this one item; the count of changed rows is not passed on.
      __updateAdapterOfScanHistory.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<ScanHistory> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per item inside this single transaction, so either all
      // listed rows go or, on an exception, none do; an empty list changes nothing.
      __deletionAdapterOfScanHistory.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ScanHistory> getAll() {
    // There is no WHERE or ORDER BY, so rows come back in SQLite's order; callers that need
    // newest-first can sort with HistoryOrderComparator.
    final String _sql = "SELECT * FROM `qr_scan_history`";
    // Acquired from Room's shared pool with zero arguments; it must be released, which the finally
    // block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied (false) and has no cancellation signal (null).
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by column name once, before the loop; a missing column throws
      // IllegalArgumentException, so renaming a @ColumnInfo without matching this list fails at
      // read time.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfBarcodeFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_format");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "parsed_format");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "result_content");
      final int _cursorIndexOfCustomTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "display_content");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_content");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfFavoriteTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite_timestamp");
      final int _cursorIndexOfOtherJson = CursorUtil.getColumnIndexOrThrow(_cursor, "other_json_string");
      final int _cursorIndexOfTemp1 = CursorUtil.getColumnIndexOrThrow(_cursor, "_temp_1");
      final int _cursorIndexOfTemp2 = CursorUtil.getColumnIndexOrThrow(_cursor, "_temp_2");
      final int _cursorIndexOfTemp3 = CursorUtil.getColumnIndexOrThrow(_cursor, "_temp_3");
      final int _cursorIndexOfTemp4 = CursorUtil.getColumnIndexOrThrow(_cursor, "_temp_4");
      final int _cursorIndexOfTemp5 = CursorUtil.getColumnIndexOrThrow(_cursor, "_temp_5");
      final int _cursorIndexOfInt1 = CursorUtil.getColumnIndexOrThrow(_cursor, "_int_1");
      final int _cursorIndexOfInt2 = CursorUtil.getColumnIndexOrThrow(_cursor, "_int_2");
      final int _cursorIndexOfInt3 = CursorUtil.getColumnIndexOrThrow(_cursor, "_int_3");
      final int _cursorIndexOfInt4 = CursorUtil.getColumnIndexOrThrow(_cursor, "_int_4");
      final int _cursorIndexOfInt5 = CursorUtil.getColumnIndexOrThrow(_cursor, "_int_5");
      // Pre-sized to the row count, so an empty table yields an empty list, never null.
      final List<ScanHistory> _result = new ArrayList<ScanHistory>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // valueOf rebuilds both enums from the names bindColumns stored, and a stored name missing
        // from the enum throws IllegalArgumentException and aborts the whole read. Nullable
        // columns are checked with isNull first, so SQL NULL stays null instead of becoming 0.
        _result.add(new ScanHistory(_cursor.getLong(_cursorIndexOfId),
            _cursor.getLong(_cursorIndexOfTimestamp),
            _cursor.getString(_cursorIndexOfDate),
            _cursor.getString(_cursorIndexOfTime),
            BarcodeFormat.valueOf(_cursor.getString(_cursorIndexOfBarcodeFormat)),
            ResultFormat.valueOf(_cursor.getString(_cursorIndexOfFormat)),
            _cursor.getString(_cursorIndexOfText),
            _cursor.isNull(_cursorIndexOfCustomTitle) ? null : _cursor.getString(_cursorIndexOfCustomTitle),
            _cursor.isNull(_cursorIndexOfExtra) ? null : _cursor.getString(_cursorIndexOfExtra),
            _cursor.getInt(_cursorIndexOfFavorite),
            _cursor.getLong(_cursorIndexOfFavoriteTimestamp),
            _cursor.isNull(_cursorIndexOfOtherJson) ? null : _cursor.getString(_cursorIndexOfOtherJson),
            _cursor.isNull(_cursorIndexOfTemp1) ? null : _cursor.getString(_cursorIndexOfTemp1),
            _cursor.isNull(_cursorIndexOfTemp2) ? null : _cursor.getString(_cursorIndexOfTemp2),
            _cursor.isNull(_cursorIndexOfTemp3) ? null : _cursor.getString(_cursorIndexOfTemp3),
            _cursor.isNull(_cursorIndexOfTemp4) ? null : _cursor.getString(_cursorIndexOfTemp4),
            _cursor.isNull(_cursorIndexOfTemp5) ? null : _cursor.getString(_cursorIndexOfTemp5),
            _cursor.isNull(_cursorIndexOfInt1) ? null : _cursor.getInt(_cursorIndexOfInt1),
            _cursor.isNull(_cursorIndexOfInt2) ? null : _cursor.getInt(_cursorIndexOfInt2),
            _cursor.isNull(_cursorIndexOfInt3) ? null : _cursor.getInt(_cursorIndexOfInt3),
            _cursor.isNull(_cursorIndexOfInt4) ? null : _cursor.getInt(_cursorIndexOfInt4),
            _cursor.isNull(_cursorIndexOfInt5) ? null : _cursor.getInt(_cursorIndexOfInt5)));
      }
      return _result;
    } finally {
      // The cursor is closed first, then the statement is returned to the pool; both run even when
      // a row fails to map.
      _cursor.close();
      _statement.release();
    }
  }

  /** The entity's columns in table order, shared by the insert and the update statement. */
  private static void bindColumns(SupportSQLiteStatement stmt, ScanHistory value) {
    // Position 1 is the id, which the INSERT wraps in nullif, so an id of 0 there means a new row.
    stmt.bindLong(1, value.getId());
    stmt.bindLong(2, value.getTimestamp());
    stmt.bindString(3, value.getDate());
    stmt.bindString(4, value.getTime());
    // Enums are stored by name(), which getAll reverses with valueOf, so renaming an enum constant
    // breaks reading rows already stored under the old name.
    stmt.bindString(5, value.getBarcodeFormat().name());
    stmt.bindString(6, value.getFormat().name());
    stmt.bindString(7, value.getText());
    // Each nullable field binds SQL NULL when null instead of a string; positions 8, 9 and 12 to
    // 22 follow the same pattern.
    if (value.getCustomTitle() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getCustomTitle());
    }
    if (value.getExtra() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.getExtra());
    }
    // favorite is stored as a plain integer, which the entity sets to 1 for a favourite.
    stmt.bindLong(10, value.getFavorite());
    stmt.bindLong(11, value.getFavoriteTimestamp());
    if (value.getOtherJson() == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindString(12, value.getOtherJson());
    }
    if (value.getTemp1() == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindString(13, value.getTemp1());
    }
    if (value.getTemp2() == null) {
      stmt.bindNull(14);
    } else {
      stmt.bindString(14, value.getTemp2());
    }
    if (value.getTemp3() == null) {
      stmt.bindNull(15);
    } else {
      stmt.bindString(15, value.getTemp3());
    }
    if (value.getTemp4() == null) {
      stmt.bindNull(16);
    } else {
      stmt.bindString(16, value.getTemp4());
    }
    if (value.getTemp5() == null) {
      stmt.bindNull(17);
    } else {
      stmt.bindString(17, value.getTemp5());
    }
    // The Int fields widen to long for bindLong, and getAll reads them back with getInt.
    if (value.getInt1() == null) {
      stmt.bindNull(18);
    } else {
      stmt.bindLong(18, value.getInt1());
    }
    if (value.getInt2() == null) {
      stmt.bindNull(19);
    } else {
      stmt.bindLong(19, value.getInt2());
    }
    if (value.getInt3() == null) {
      stmt.bindNull(20);
    } else {
      stmt.bindLong(20, value.getInt3());
    }
    if (value.getInt4() == null) {
      stmt.bindNull(21);
    } else {
      stmt.bindLong(21, value.getInt4());
    }
    if (value.getInt5() == null) {
      stmt.bindNull(22);
    } else {
      stmt.bindLong(22, value.getInt5());
    }
  }

  /**
   * Returns an empty list: no TypeConverter classes are required, since enums are mapped inline
   * with name and valueOf.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
