/*
 * Room DAO implementation for AddParamsEntity_v2 rows over the given RoomDatabase. The constructor
 * builds one insertion adapter whose INSERT OR REPLACE statement binds an entity's five fields by
 * position, and saveParamsInDB runs it inside a transaction. getAllParams runs a plain SELECT and
 * maps each cursor row into a new entity by column name.
 */
package ai.syrovio.app.security.shouldnotobfuscated.database_v2;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AddParamsDAO_v2_Impl implements AddParamsDAO_v2 {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AddParamsEntity_v2> __insertionAdapterOfAddParamsEntity_v2;

  public AddParamsDAO_v2_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAddParamsEntity_v2 = new EntityInsertionAdapter<AddParamsEntity_v2>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AddParamsEntity_v2` (`ruleid`,`paramid`,`addpar1`,`addpar2`,`addpar3`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AddParamsEntity_v2 value) {
        // ruleid and paramid are bound without a null check; the entity keeps both non-null, and
        // the table declares them NOT NULL.
        stmt.bindString(1, value.getRuleid());
        stmt.bindString(2, value.getParamid());
        // The optional values map null to SQL NULL, since bindString rejects null.
        if (value.getAddpar1() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAddpar1());
        }
        if (value.getAddpar2() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddpar2());
        }
        if (value.getAddpar3() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAddpar3());
        }
      }
    };
  }

  @Override
  public void saveParamsInDB(final AddParamsEntity_v2 item) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAddParamsEntity_v2.insert(item);
      // Marked successful only after the insert returns; if the insert throws, endTransaction
      // rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AddParamsEntity_v2> getAllParams() {
    final String _sql = "Select * from AddParamsEntity_v2";
    // Takes no bind arguments; the statement comes from Room's pool and is released in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by name, so column order does not matter; a missing column throws
      // before any row is read.
      final int _cursorIndexOfRuleid = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleid");
      final int _cursorIndexOfParamid = CursorUtil.getColumnIndexOrThrow(_cursor, "paramid");
      final int _cursorIndexOfAddpar1 = CursorUtil.getColumnIndexOrThrow(_cursor, "addpar1");
      final int _cursorIndexOfAddpar2 = CursorUtil.getColumnIndexOrThrow(_cursor, "addpar2");
      final int _cursorIndexOfAddpar3 = CursorUtil.getColumnIndexOrThrow(_cursor, "addpar3");
      // Sized from the row count; an empty table yields an empty list, not null.
      final List<AddParamsEntity_v2> _result = new ArrayList<AddParamsEntity_v2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AddParamsEntity_v2 _item = new AddParamsEntity_v2();
        _item.setRuleid(_cursor.isNull(_cursorIndexOfRuleid) ? null : _cursor.getString(_cursorIndexOfRuleid));
        _item.setParamid(_cursor.isNull(_cursorIndexOfParamid) ? null : _cursor.getString(_cursorIndexOfParamid));
        _item.setAddpar1(_cursor.isNull(_cursorIndexOfAddpar1) ? null : _cursor.getString(_cursorIndexOfAddpar1));
        _item.setAddpar2(_cursor.isNull(_cursorIndexOfAddpar2) ? null : _cursor.getString(_cursorIndexOfAddpar2));
        _item.setAddpar3(_cursor.isNull(_cursorIndexOfAddpar3) ? null : _cursor.getString(_cursorIndexOfAddpar3));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so neither the cursor nor the pooled statement is left
      // open.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because every column maps to a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
