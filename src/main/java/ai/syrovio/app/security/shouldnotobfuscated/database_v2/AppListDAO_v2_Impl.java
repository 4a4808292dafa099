/*
 * Room DAO implementation that reads the whole AppListEntity_v2 table. getAllAppList acquires a
 * pooled query, resolves the six columns by name and copies every row into a new entity. The list
 * it returns is empty when the table is.
 */
package ai.syrovio.app.security.shouldnotobfuscated.database_v2;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppListDAO_v2_Impl implements AppListDAO_v2 {
  private final RoomDatabase __db;

  public AppListDAO_v2_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<AppListEntity_v2> getAllAppList() {
    final String _sql = "Select * from AppListEntity_v2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room's check that this blocking read is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A missing column makes getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfAppPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "appPackage");
      final int _cursorIndexOfAppHashMD5 = CursorUtil.getColumnIndexOrThrow(_cursor, "appHashMD5");
      final int _cursorIndexOfAppHashSHA1 = CursorUtil.getColumnIndexOrThrow(_cursor, "appHashSHA1");
      final int _cursorIndexOfAppHashSHA256 = CursorUtil.getColumnIndexOrThrow(_cursor, "appHashSHA256");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      // Capacity is preset from the row count.
      final List<AppListEntity_v2> _result = new ArrayList<AppListEntity_v2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppListEntity_v2 _item = new AppListEntity_v2();
        // The null checks keep SQL NULL as Java null; appPackage is declared NOT NULL, so its
        // check never fires for rows of this table.
        _item.setAppName(_cursor.isNull(_cursorIndexOfAppName) ? null : _cursor.getString(_cursorIndexOfAppName));
        _item.setAppPackage(_cursor.isNull(_cursorIndexOfAppPackage) ? null : _cursor.getString(_cursorIndexOfAppPackage));
        _item.setAppHashMD5(_cursor.isNull(_cursorIndexOfAppHashMD5) ? null : _cursor.getString(_cursorIndexOfAppHashMD5));
        _item.setAppHashSHA1(_cursor.isNull(_cursorIndexOfAppHashSHA1) ? null : _cursor.getString(_cursorIndexOfAppHashSHA1));
        _item.setAppHashSHA256(_cursor.isNull(_cursorIndexOfAppHashSHA256) ? null : _cursor.getString(_cursorIndexOfAppHashSHA256));
        _item.setAppVersion(_cursor.isNull(_cursorIndexOfAppVersion) ? null : _cursor.getString(_cursorIndexOfAppVersion));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both run even if mapping throws; release returns the statement to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because six text columns need no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
