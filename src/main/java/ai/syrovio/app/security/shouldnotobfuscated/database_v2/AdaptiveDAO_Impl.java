/*
 * Room's implementation of AdaptiveDAO over one RoomDatabase. Saving binds an entity's six fields
 * into a cached INSERT OR REPLACE statement inside a transaction. Reading runs the select, looks
 * up each column's index by name and builds a new AdaptiveEntity for each row. The column order in
 * the insert, the bind indexes and the names read back must all agree with the table.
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

public final class AdaptiveDAO_Impl implements AdaptiveDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AdaptiveEntity> __insertionAdapterOfAdaptiveEntity;

  public AdaptiveDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Built once per DAO, so the compiled insert statement is reused across saves.
    this.__insertionAdapterOfAdaptiveEntity = new EntityInsertionAdapter<AdaptiveEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any row that conflicts on a unique key before inserting, so saving
        // the same entity twice leaves one row.
        return "INSERT OR REPLACE INTO `AdaptiveEntity` (`conditionalTitle`,`yesMessage`,`noMessage`,`timePeriod`,`conditionalMessage`,`ruleId`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdaptiveEntity value) {
        // bindString rejects null, so each nullable field is bound as SQL NULL when it is absent.
        if (value.getConditionalTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getConditionalTitle());
        }
        if (value.getYesMessage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getYesMessage());
        }
        if (value.getNoMessage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNoMessage());
        }
        if (value.getTimePeriod() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTimePeriod());
        }
        if (value.getConditionalMessage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getConditionalMessage());
        }
        // ruleId is bound without a null check, so it must be non-null when saving.
        stmt.bindString(6, value.getRuleId());
      }
    };
  }

  @Override
  public void saveAdaptiveObjInDB(final AdaptiveEntity item) {
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAdaptiveEntity.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AdaptiveEntity> getAllAdaptiveData() {
    final String _sql = "Select * from AdaptiveEntity";
    // The query has no parameters, hence 0. The pooled statement and the cursor are both released
    // in the finally block, even when mapping throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up once, before the loop; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfConditionalTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "conditionalTitle");
      final int _cursorIndexOfYesMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "yesMessage");
      final int _cursorIndexOfNoMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "noMessage");
      final int _cursorIndexOfTimePeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "timePeriod");
      final int _cursorIndexOfConditionalMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "conditionalMessage");
      final int _cursorIndexOfRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleId");
      final List<AdaptiveEntity> _result = new ArrayList<AdaptiveEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AdaptiveEntity _item = new AdaptiveEntity();
        _item.setConditionalTitle(_cursor.isNull(_cursorIndexOfConditionalTitle) ? null : _cursor.getString(_cursorIndexOfConditionalTitle));
        _item.setYesMessage(_cursor.isNull(_cursorIndexOfYesMessage) ? null : _cursor.getString(_cursorIndexOfYesMessage));
        _item.setNoMessage(_cursor.isNull(_cursorIndexOfNoMessage) ? null : _cursor.getString(_cursorIndexOfNoMessage));
        _item.setTimePeriod(_cursor.isNull(_cursorIndexOfTimePeriod) ? null : _cursor.getString(_cursorIndexOfTimePeriod));
        _item.setConditionalMessage(_cursor.isNull(_cursorIndexOfConditionalMessage) ? null : _cursor.getString(_cursorIndexOfConditionalMessage));
        // Every field, ruleId included, reads back as null when its column is NULL.
        _item.setRuleId(_cursor.isNull(_cursorIndexOfRuleId) ? null : _cursor.getString(_cursorIndexOfRuleId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * All six columns are bound and read as strings, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
