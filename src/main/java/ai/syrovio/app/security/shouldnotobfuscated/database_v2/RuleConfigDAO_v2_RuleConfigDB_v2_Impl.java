/*
 * Stores and reads RuleConfigEntity_v2 rows in one Room table through the RuleConfigDAO_v2
 * interface. The table has fifteen string columns, and each maps one to one onto a getter and
 * setter pair of the entity. Three insertion adapters share one column list and one binding order,
 * and differ only in how SQLite resolves a conflict: abort, ignore or replace. Each write runs in
 * its own transaction, which is marked successful only after the statement returns, so an
 * exception rolls it back. The three list readers look up column indexes by name once per query
 * and then copy every row field by field into a new entity. Pooled queries, the shared delete
 * statement and the cursors are all released in finally blocks, so they are returned even when
 * SQLite throws.
 */
package ai.syrovio.app.security.shouldnotobfuscated.database_v2;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps no per-call state outside the pooled statements held by the adapters. Every method runs
 * synchronously on the calling thread and returns only after SQLite has finished.
 */
public final class RuleConfigDAO_v2_RuleConfigDB_v2_Impl implements RuleConfigDAO_v2 {
  /**
   * Database that every adapter and statement below is bound to. The methods use it to open
   * transactions and to run queries.
   */
  private final RoomDatabase db;

  /**
   * Insert used by saveRuleConfigInDB. A row that breaks a table constraint makes the insert
   * throw; it is neither skipped nor allowed to overwrite the existing row.
   */
  private final EntityInsertionAdapter<RuleConfigEntity_v2> ruleConfigInsertAdapter;

  /**
   * Insert used by saveDataInVulnerabilityDB. A conflicting row is dropped without an error, and
   * the stored row stays as it was.
   */
  private final EntityInsertionAdapter<RuleConfigEntity_v2> vulnerabilityInsertAdapter;

  /**
   * Insert used by saveAndUpdateDataInRuleConfigDB. A conflicting row is removed and the new
   * values take its place, so a repeated call acts as an upsert.
   */
  private final EntityInsertionAdapter<RuleConfigEntity_v2> ruleConfigReplaceAdapter;

  /**
   * Reusable DELETE with two placeholders. deleteAllDataFromDatabase acquires it and hands it back
   * on each call.
   */
  private final SharedSQLiteStatement deleteAllDataStatement;

  /**
   * Builds the three adapters and the delete statement once. Their SQL is compiled only when a
   * method first acquires them, so construction itself does not touch the database.
   */
  public RuleConfigDAO_v2_RuleConfigDB_v2_Impl(RoomDatabase __db) {
    this.db = __db;
    // Adapter for the abort policy. Its bind method fills placeholders in the same order as the
    // column list returned by createQuery.
    this.ruleConfigInsertAdapter = new EntityInsertionAdapter<RuleConfigEntity_v2>(__db) {
      @Override
      public String createQuery() {
        // On a constraint conflict, ABORT undoes only this statement and raises an exception. The
        // caller's transaction then rolls back, because setTransactionSuccessful is never reached.
        // The fifteen placeholders pair positionally with the fifteen listed columns.
        return "INSERT OR ABORT INTO `RuleConfigEntity_v2` (`C7F1F66C4B1E`,`D6E8FB7A5114E75597`,`D8E1EE614D1EE8599F4B`,`D8F7FD`,`C1EDEE6547`,`D6E5F665401BE553B442E5FE`,`C7E1E97C4E0E`,`C7F1F66C6319F2519D40`,`C1ECE86C430EC259864BC5F7B4EA18E5FA`,`C1ECE86C430EC25D864BE7EDB5DA37E4FE00`,`D8EBF8604E1FD55D815DEDF6BEF735`,`D1E1FC685716F24E9342F1FC`,`C6ECF57B563EE34B915CEDE9A4D71EE6`,`C7E1F9664F17E356964FF0F0BFD025EDE713`,`E7E1FE60501FE54C875CE8`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called by the adapter for each entity passed to insert, after the statement is acquired
      // and before it executes.
      @Override
      public void bind(SupportSQLiteStatement stmt, RuleConfigEntity_v2 value) {
        // Position 1 is the first listed column. getSingleRuleConfig, getRowCount and the delete
        // statement all filter on it by rule id.
        if (value.getRuleid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRuleid());
        }
        if (value.getClassname() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getClassname());
        }
        if (value.getMethodname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMethodname());
        }
        if (value.getMsg() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMsg());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getCallbackFlag() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCallbackFlag());
        }
        if (value.getResult() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getResult());
        }
        if (value.getRuleaction() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRuleaction());
        }
        if (value.getThreatDateAndTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getThreatDateAndTime());
        }
        if (value.getThreatDetectedFlag() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getThreatDetectedFlag());
        }
        // Position 11 is the column that the delete statement matches together with the rule id.
        if (value.getMobileSessionID() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMobileSessionID());
        }
        // Position 12 is the column that getDefaultRules compares against its flag argument.
        if (value.getDefaultValue() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDefaultValue());
        }
        if (value.getShortdescription() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getShortdescription());
        }
        if (value.getRecommendation() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRecommendation());
        }
        // Final placeholder. The column list, the placeholders and these bind indexes must stay at
        // fifteen together; binding an index past the last placeholder would throw.
        if (value.getRedirecturl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getRedirecturl());
        }
      }
    };
    // Adapter for the ignore policy. It uses the same column list and bind order as the abort
    // adapter, and only the conflict clause differs.
    this.vulnerabilityInsertAdapter = new EntityInsertionAdapter<RuleConfigEntity_v2>(__db) {
      @Override
      public String createQuery() {
        // With IGNORE, a conflicting insert raises no exception. The transaction in
        // saveDataInVulnerabilityDB therefore commits with the old row still in place and nothing
        // added.
        return "INSERT OR IGNORE INTO `RuleConfigEntity_v2` (`C7F1F66C4B1E`,`D6E8FB7A5114E75597`,`D8E1EE614D1EE8599F4B`,`D8F7FD`,`C1EDEE6547`,`D6E5F665401BE553B442E5FE`,`C7E1E97C4E0E`,`C7F1F66C6319F2519D40`,`C1ECE86C430EC259864BC5F7B4EA18E5FA`,`C1ECE86C430EC25D864BE7EDB5DA37E4FE00`,`D8EBF8604E1FD55D815DEDF6BEF735`,`D1E1FC685716F24E9342F1FC`,`C6ECF57B563EE34B915CEDE9A4D71EE6`,`C7E1F9664F17E356964FF0F0BFD025EDE713`,`E7E1FE60501FE54C875CE8`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Same binding as the abort adapter. The three bind methods must be edited together so that
      // each getter lands in the same column whichever adapter writes it.
      @Override
      public void bind(SupportSQLiteStatement stmt, RuleConfigEntity_v2 value) {
        if (value.getRuleid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRuleid());
        }
        if (value.getClassname() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getClassname());
        }
        if (value.getMethodname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMethodname());
        }
        if (value.getMsg() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMsg());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getCallbackFlag() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCallbackFlag());
        }
        if (value.getResult() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getResult());
        }
        if (value.getRuleaction() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRuleaction());
        }
        if (value.getThreatDateAndTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getThreatDateAndTime());
        }
        if (value.getThreatDetectedFlag() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getThreatDetectedFlag());
        }
        if (value.getMobileSessionID() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMobileSessionID());
        }
        if (value.getDefaultValue() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDefaultValue());
        }
        if (value.getShortdescription() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getShortdescription());
        }
        if (value.getRecommendation() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRecommendation());
        }
        if (value.getRedirecturl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getRedirecturl());
        }
      }
    };
    // Adapter for the replace policy. Its column list and binding match the other two adapters.
    this.ruleConfigReplaceAdapter = new EntityInsertionAdapter<RuleConfigEntity_v2>(__db) {
      @Override
      public String createQuery() {
        // REPLACE deletes every stored row that conflicts with the new one on a unique or primary
        // key constraint, then inserts the new row. Fields left null on the entity are therefore
        // stored as NULL; they do not keep their old values.
        return "INSERT OR REPLACE INTO `RuleConfigEntity_v2` (`C7F1F66C4B1E`,`D6E8FB7A5114E75597`,`D8E1EE614D1EE8599F4B`,`D8F7FD`,`C1EDEE6547`,`D6E5F665401BE553B442E5FE`,`C7E1E97C4E0E`,`C7F1F66C6319F2519D40`,`C1ECE86C430EC259864BC5F7B4EA18E5FA`,`C1ECE86C430EC25D864BE7EDB5DA37E4FE00`,`D8EBF8604E1FD55D815DEDF6BEF735`,`D1E1FC685716F24E9342F1FC`,`C6ECF57B563EE34B915CEDE9A4D71EE6`,`C7E1F9664F17E356964FF0F0BFD025EDE713`,`E7E1FE60501FE54C875CE8`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binding must match the other adapters position for position, or a replaced row would move
      // values into the wrong columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, RuleConfigEntity_v2 value) {
        if (value.getRuleid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRuleid());
        }
        if (value.getClassname() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getClassname());
        }
        if (value.getMethodname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMethodname());
        }
        if (value.getMsg() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMsg());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getCallbackFlag() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCallbackFlag());
        }
        if (value.getResult() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getResult());
        }
        if (value.getRuleaction() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRuleaction());
        }
        if (value.getThreatDateAndTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getThreatDateAndTime());
        }
        if (value.getThreatDetectedFlag() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getThreatDetectedFlag());
        }
        if (value.getMobileSessionID() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMobileSessionID());
        }
        if (value.getDefaultValue() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDefaultValue());
        }
        if (value.getShortdescription() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getShortdescription());
        }
        if (value.getRecommendation() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRecommendation());
        }
        if (value.getRedirecturl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getRedirecturl());
        }
      }
    };
    // Delete statement whose compiled form is kept and reused across calls through acquire and
    // release.
    this.deleteAllDataStatement = new SharedSQLiteStatement(__db) {
      // The query text is fixed, so one compiled statement serves every call with different bound
      // values.
      @Override
      public String createQuery() {
        // A row is removed only when both conditions match. Comparing a column with = against a
        // bound NULL is never true in SQL, so a null ruleId or a null mobileSessionID deletes
        // nothing.
        final String _query = "DELETE FROM RuleConfigEntity_v2 WHERE C7F1F66C4B1E=? and  D8EBF8604E1FD55D815DEDF6BEF735=?";
        return _query;
      }
    };
  }

  @Override
  public void saveRuleConfigInDB(final RuleConfigEntity_v2 ruleItem) {
    // Room's check that this blocking method is not called from inside a suspending transaction.
    // Every method in this class starts with it.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // insert acquires the adapter's compiled statement, calls bind, executes the statement and
      // releases it again.
      this.ruleConfigInsertAdapter.insert(ruleItem);
      // Reached only when insert returned normally. Without this call, endTransaction rolls the
      // insert back.
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void saveDataInVulnerabilityDB(final RuleConfigEntity_v2 ruleItem) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // When this insert conflicts, it completes without an exception, so the transaction is still
      // marked successful on the next line.
      this.vulnerabilityInsertAdapter.insert(ruleItem);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void saveAndUpdateDataInRuleConfigDB(final RuleConfigEntity_v2 ruleItem) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // A replace that deletes a conflicting row and then inserts happens within this one
      // transaction, so the table is never seen with the old row removed and the new one missing.
      this.ruleConfigReplaceAdapter.insert(ruleItem);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void deleteAllDataFromDatabase(final String ruleId, final String mobileSessionID) {
    this.db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement. Both placeholders are rebound on every call, so no
    // value from an earlier call carries over.
    final SupportSQLiteStatement _stmt = this.deleteAllDataStatement.acquire();
    int _argIndex = 1;
    // The bind pattern matches the adapters: null binds NULL and any other value binds as text.
    if (ruleId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ruleId);
    }
    _argIndex = 2;
    // Second placeholder, compared against the column written from getMobileSessionID.
    if (mobileSessionID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mobileSessionID);
    }
    // Binding happens before the transaction opens; only the execution runs inside it.
    this.db.beginTransaction();
    try {
      // Returns the number of rows removed, but the value is discarded, so callers cannot tell
      // whether any row matched.
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      // Release follows endTransaction and sits in finally, so the shared statement is handed back
      // even when the delete throws. While it is held, other callers of acquire get a freshly
      // compiled statement instead of the cached one.
      this.deleteAllDataStatement.release(_stmt);
    }
  }

  @Override
  public List<RuleConfigEntity_v2> getAllRuleConfig() {
    final String _sql = "Select * from RuleConfigEntity_v2";
    // Query taken from Room's pool with zero arguments. It goes back to the pool in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread. The finally block closes the resulting cursor on every
    // path, including a throw while rows are being mapped.
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      // Indexes are looked up by name, not by position, so the column order of SELECT * does not
      // matter. A column missing from the table makes this throw before any row is read.
      final int _cursorIndexOfRuleid = CursorUtil.getColumnIndexOrThrow(_cursor, "C7F1F66C4B1E");
      final int _cursorIndexOfClassname = CursorUtil.getColumnIndexOrThrow(_cursor, "D6E8FB7A5114E75597");
      final int _cursorIndexOfMethodname = CursorUtil.getColumnIndexOrThrow(_cursor, "D8E1EE614D1EE8599F4B");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "D8F7FD");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "C1EDEE6547");
      final int _cursorIndexOfCallbackFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "D6E5F665401BE553B442E5FE");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "C7E1E97C4E0E");
      final int _cursorIndexOfRuleaction = CursorUtil.getColumnIndexOrThrow(_cursor, "C7F1F66C6319F2519D40");
      final int _cursorIndexOfThreatDateAndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "C1ECE86C430EC259864BC5F7B4EA18E5FA");
      final int _cursorIndexOfThreatDetectedFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "C1ECE86C430EC25D864BE7EDB5DA37E4FE00");
      final int _cursorIndexOfMobileSessionID = CursorUtil.getColumnIndexOrThrow(_cursor, "D8EBF8604E1FD55D815DEDF6BEF735");
      final int _cursorIndexOfDefaultValue = CursorUtil.getColumnIndexOrThrow(_cursor, "D1E1FC685716F24E9342F1FC");
      final int _cursorIndexOfShortdescription = CursorUtil.getColumnIndexOrThrow(_cursor, "C6ECF57B563EE34B915CEDE9A4D71EE6");
      final int _cursorIndexOfRecommendation = CursorUtil.getColumnIndexOrThrow(_cursor, "C7E1F9664F17E356964FF0F0BFD025EDE713");
      final int _cursorIndexOfRedirecturl = CursorUtil.getColumnIndexOrThrow(_cursor, "E7E1FE60501FE54C875CE8");
      // Capacity is set to the row count, so the list never grows while filling. An empty table
      // yields an empty list, never null.
      final List<RuleConfigEntity_v2> _result = new ArrayList<RuleConfigEntity_v2>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one, and the
      // loop stops after the last row. Each pass builds a new entity.
      while(_cursor.moveToNext()) {
        final RuleConfigEntity_v2 _item;
        _item = new RuleConfigEntity_v2();
        final String _tmpRuleid;
        // Each field follows the same pattern: a NULL column becomes a Java null, and anything
        // else is read as text and passed to the matching setter.
        if (_cursor.isNull(_cursorIndexOfRuleid)) {
          _tmpRuleid = null;
        } else {
          _tmpRuleid = _cursor.getString(_cursorIndexOfRuleid);
        }
        _item.setRuleid(_tmpRuleid);
        final String _tmpClassname;
        if (_cursor.isNull(_cursorIndexOfClassname)) {
          _tmpClassname = null;
        } else {
          _tmpClassname = _cursor.getString(_cursorIndexOfClassname);
        }
        _item.setClassname(_tmpClassname);
        final String _tmpMethodname;
        if (_cursor.isNull(_cursorIndexOfMethodname)) {
          _tmpMethodname = null;
        } else {
          _tmpMethodname = _cursor.getString(_cursorIndexOfMethodname);
        }
        _item.setMethodname(_tmpMethodname);
        final String _tmpMsg;
        if (_cursor.isNull(_cursorIndexOfMsg)) {
          _tmpMsg = null;
        } else {
          _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
        }
        _item.setMsg(_tmpMsg);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpCallbackFlag;
        if (_cursor.isNull(_cursorIndexOfCallbackFlag)) {
          _tmpCallbackFlag = null;
        } else {
          _tmpCallbackFlag = _cursor.getString(_cursorIndexOfCallbackFlag);
        }
        _item.setCallbackFlag(_tmpCallbackFlag);
        final String _tmpResult;
        if (_cursor.isNull(_cursorIndexOfResult)) {
          _tmpResult = null;
        } else {
          _tmpResult = _cursor.getString(_cursorIndexOfResult);
        }
        _item.setResult(_tmpResult);
        final String _tmpRuleaction;
        if (_cursor.isNull(_cursorIndexOfRuleaction)) {
          _tmpRuleaction = null;
        } else {
          _tmpRuleaction = _cursor.getString(_cursorIndexOfRuleaction);
        }
        _item.setRuleaction(_tmpRuleaction);
        final String _tmpThreatDateAndTime;
        if (_cursor.isNull(_cursorIndexOfThreatDateAndTime)) {
          _tmpThreatDateAndTime = null;
        } else {
          _tmpThreatDateAndTime = _cursor.getString(_cursorIndexOfThreatDateAndTime);
        }
        _item.setThreatDateAndTime(_tmpThreatDateAndTime);
        final String _tmpThreatDetectedFlag;
        if (_cursor.isNull(_cursorIndexOfThreatDetectedFlag)) {
          _tmpThreatDetectedFlag = null;
        } else {
          _tmpThreatDetectedFlag = _cursor.getString(_cursorIndexOfThreatDetectedFlag);
        }
        _item.setThreatDetectedFlag(_tmpThreatDetectedFlag);
        final String _tmpMobileSessionID;
        if (_cursor.isNull(_cursorIndexOfMobileSessionID)) {
          _tmpMobileSessionID = null;
        } else {
          _tmpMobileSessionID = _cursor.getString(_cursorIndexOfMobileSessionID);
        }
        _item.setMobileSessionID(_tmpMobileSessionID);
        final String _tmpDefaultValue;
        if (_cursor.isNull(_cursorIndexOfDefaultValue)) {
          _tmpDefaultValue = null;
        } else {
          _tmpDefaultValue = _cursor.getString(_cursorIndexOfDefaultValue);
        }
        _item.setDefaultValue(_tmpDefaultValue);
        final String _tmpShortdescription;
        if (_cursor.isNull(_cursorIndexOfShortdescription)) {
          _tmpShortdescription = null;
        } else {
          _tmpShortdescription = _cursor.getString(_cursorIndexOfShortdescription);
        }
        _item.setShortdescription(_tmpShortdescription);
        final String _tmpRecommendation;
        if (_cursor.isNull(_cursorIndexOfRecommendation)) {
          _tmpRecommendation = null;
        } else {
          _tmpRecommendation = _cursor.getString(_cursorIndexOfRecommendation);
        }
        _item.setRecommendation(_tmpRecommendation);
        final String _tmpRedirecturl;
        if (_cursor.isNull(_cursorIndexOfRedirecturl)) {
          _tmpRedirecturl = null;
        } else {
          _tmpRedirecturl = _cursor.getString(_cursorIndexOfRedirecturl);
        }
        _item.setRedirecturl(_tmpRedirecturl);
        _result.add(_item);
      }
      // The entities are plain objects filled from the cursor, so they stay usable after the
      // cursor closes below.
      return _result;
    } finally {
      // The cursor is closed before the query is returned to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RuleConfigEntity_v2> getSingleRuleConfig(final String id) {
    final String _sql = "Select * from RuleConfigEntity_v2 WHERE C7F1F66C4B1E=?";
    // Pooled query with one argument slot, which is filled just below before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and = NULL matches no row. The result is therefore empty; it does not
    // contain the rows whose rule id is NULL.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The check runs after binding but before the query executes, as in the other readers.
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      // Indexes are resolved once, so the loop below does only positional reads.
      final int _cursorIndexOfRuleid = CursorUtil.getColumnIndexOrThrow(_cursor, "C7F1F66C4B1E");
      final int _cursorIndexOfClassname = CursorUtil.getColumnIndexOrThrow(_cursor, "D6E8FB7A5114E75597");
      final int _cursorIndexOfMethodname = CursorUtil.getColumnIndexOrThrow(_cursor, "D8E1EE614D1EE8599F4B");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "D8F7FD");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "C1EDEE6547");
      final int _cursorIndexOfCallbackFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "D6E5F665401BE553B442E5FE");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "C7E1E97C4E0E");
      final int _cursorIndexOfRuleaction = CursorUtil.getColumnIndexOrThrow(_cursor, "C7F1F66C6319F2519D40");
      final int _cursorIndexOfThreatDateAndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "C1ECE86C430EC259864BC5F7B4EA18E5FA");
      final int _cursorIndexOfThreatDetectedFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "C1ECE86C430EC25D864BE7EDB5DA37E4FE00");
      final int _cursorIndexOfMobileSessionID = CursorUtil.getColumnIndexOrThrow(_cursor, "D8EBF8604E1FD55D815DEDF6BEF735");
      final int _cursorIndexOfDefaultValue = CursorUtil.getColumnIndexOrThrow(_cursor, "D1E1FC685716F24E9342F1FC");
      final int _cursorIndexOfShortdescription = CursorUtil.getColumnIndexOrThrow(_cursor, "C6ECF57B563EE34B915CEDE9A4D71EE6");
      final int _cursorIndexOfRecommendation = CursorUtil.getColumnIndexOrThrow(_cursor, "C7E1F9664F17E356964FF0F0BFD025EDE713");
      final int _cursorIndexOfRedirecturl = CursorUtil.getColumnIndexOrThrow(_cursor, "E7E1FE60501FE54C875CE8");
      final List<RuleConfigEntity_v2> _result = new ArrayList<RuleConfigEntity_v2>(_cursor.getCount());
      // Row mapping matches getAllRuleConfig field for field. A change to one mapping has to be
      // repeated in all three readers and in the three bind methods.
      while(_cursor.moveToNext()) {
        final RuleConfigEntity_v2 _item;
        _item = new RuleConfigEntity_v2();
        final String _tmpRuleid;
        if (_cursor.isNull(_cursorIndexOfRuleid)) {
          _tmpRuleid = null;
        } else {
          _tmpRuleid = _cursor.getString(_cursorIndexOfRuleid);
        }
        _item.setRuleid(_tmpRuleid);
        final String _tmpClassname;
        if (_cursor.isNull(_cursorIndexOfClassname)) {
          _tmpClassname = null;
        } else {
          _tmpClassname = _cursor.getString(_cursorIndexOfClassname);
        }
        _item.setClassname(_tmpClassname);
        final String _tmpMethodname;
        if (_cursor.isNull(_cursorIndexOfMethodname)) {
          _tmpMethodname = null;
        } else {
          _tmpMethodname = _cursor.getString(_cursorIndexOfMethodname);
        }
        _item.setMethodname(_tmpMethodname);
        final String _tmpMsg;
        if (_cursor.isNull(_cursorIndexOfMsg)) {
          _tmpMsg = null;
        } else {
          _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
        }
        _item.setMsg(_tmpMsg);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpCallbackFlag;
        if (_cursor.isNull(_cursorIndexOfCallbackFlag)) {
          _tmpCallbackFlag = null;
        } else {
          _tmpCallbackFlag = _cursor.getString(_cursorIndexOfCallbackFlag);
        }
        _item.setCallbackFlag(_tmpCallbackFlag);
        final String _tmpResult;
        if (_cursor.isNull(_cursorIndexOfResult)) {
          _tmpResult = null;
        } else {
          _tmpResult = _cursor.getString(_cursorIndexOfResult);
        }
        _item.setResult(_tmpResult);
        final String _tmpRuleaction;
        if (_cursor.isNull(_cursorIndexOfRuleaction)) {
          _tmpRuleaction = null;
        } else {
          _tmpRuleaction = _cursor.getString(_cursorIndexOfRuleaction);
        }
        _item.setRuleaction(_tmpRuleaction);
        final String _tmpThreatDateAndTime;
        if (_cursor.isNull(_cursorIndexOfThreatDateAndTime)) {
          _tmpThreatDateAndTime = null;
        } else {
          _tmpThreatDateAndTime = _cursor.getString(_cursorIndexOfThreatDateAndTime);
        }
        _item.setThreatDateAndTime(_tmpThreatDateAndTime);
        final String _tmpThreatDetectedFlag;
        if (_cursor.isNull(_cursorIndexOfThreatDetectedFlag)) {
          _tmpThreatDetectedFlag = null;
        } else {
          _tmpThreatDetectedFlag = _cursor.getString(_cursorIndexOfThreatDetectedFlag);
        }
        _item.setThreatDetectedFlag(_tmpThreatDetectedFlag);
        final String _tmpMobileSessionID;
        if (_cursor.isNull(_cursorIndexOfMobileSessionID)) {
          _tmpMobileSessionID = null;
        } else {
          _tmpMobileSessionID = _cursor.getString(_cursorIndexOfMobileSessionID);
        }
        _item.setMobileSessionID(_tmpMobileSessionID);
        final String _tmpDefaultValue;
        if (_cursor.isNull(_cursorIndexOfDefaultValue)) {
          _tmpDefaultValue = null;
        } else {
          _tmpDefaultValue = _cursor.getString(_cursorIndexOfDefaultValue);
        }
        _item.setDefaultValue(_tmpDefaultValue);
        final String _tmpShortdescription;
        if (_cursor.isNull(_cursorIndexOfShortdescription)) {
          _tmpShortdescription = null;
        } else {
          _tmpShortdescription = _cursor.getString(_cursorIndexOfShortdescription);
        }
        _item.setShortdescription(_tmpShortdescription);
        final String _tmpRecommendation;
        if (_cursor.isNull(_cursorIndexOfRecommendation)) {
          _tmpRecommendation = null;
        } else {
          _tmpRecommendation = _cursor.getString(_cursorIndexOfRecommendation);
        }
        _item.setRecommendation(_tmpRecommendation);
        final String _tmpRedirecturl;
        if (_cursor.isNull(_cursorIndexOfRedirecturl)) {
          _tmpRedirecturl = null;
        } else {
          _tmpRedirecturl = _cursor.getString(_cursorIndexOfRedirecturl);
        }
        _item.setRedirecturl(_tmpRedirecturl);
        _result.add(_item);
      }
      // Holds zero or more entities, each a separate object.
      return _result;
    } finally {
      _cursor.close();
      // Returns the one-argument query to Room's pool after the cursor is closed.
      _statement.release();
    }
  }

  @Override
  public int getRowCount() {
    // COUNT over a single column, not COUNT(*), which is why NULL ids are excluded.
    final String _sql = "SELECT COUNT(C7F1F66C4B1E) FROM RuleConfigEntity_v2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _result;
      // An aggregate query returns one row. The zero branch applies only if the cursor comes back
      // empty, and column 0 is the lone count value.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor and the query are released even if reading the count throws.
      _statement.release();
    }
  }

  @Override
  public List<RuleConfigEntity_v2> getDefaultRules(final String flag) {
    final String _sql = "Select * from RuleConfigEntity_v2 WHERE D1E1FC685716F24E9342F1FC=?";
    // One argument slot, which receives flag below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (flag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, flag);
    }
    // Same ordering as the other readers: the check first, then the query on the calling thread.
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfRuleid = CursorUtil.getColumnIndexOrThrow(_cursor, "C7F1F66C4B1E");
      final int _cursorIndexOfClassname = CursorUtil.getColumnIndexOrThrow(_cursor, "D6E8FB7A5114E75597");
      final int _cursorIndexOfMethodname = CursorUtil.getColumnIndexOrThrow(_cursor, "D8E1EE614D1EE8599F4B");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "D8F7FD");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "C1EDEE6547");
      final int _cursorIndexOfCallbackFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "D6E5F665401BE553B442E5FE");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "C7E1E97C4E0E");
      final int _cursorIndexOfRuleaction = CursorUtil.getColumnIndexOrThrow(_cursor, "C7F1F66C6319F2519D40");
      final int _cursorIndexOfThreatDateAndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "C1ECE86C430EC259864BC5F7B4EA18E5FA");
      final int _cursorIndexOfThreatDetectedFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "C1ECE86C430EC25D864BE7EDB5DA37E4FE00");
      final int _cursorIndexOfMobileSessionID = CursorUtil.getColumnIndexOrThrow(_cursor, "D8EBF8604E1FD55D815DEDF6BEF735");
      // The filter column is also read back, so each returned entity carries the flag value it
      // matched on.
      final int _cursorIndexOfDefaultValue = CursorUtil.getColumnIndexOrThrow(_cursor, "D1E1FC685716F24E9342F1FC");
      final int _cursorIndexOfShortdescription = CursorUtil.getColumnIndexOrThrow(_cursor, "C6ECF57B563EE34B915CEDE9A4D71EE6");
      final int _cursorIndexOfRecommendation = CursorUtil.getColumnIndexOrThrow(_cursor, "C7E1F9664F17E356964FF0F0BFD025EDE713");
      final int _cursorIndexOfRedirecturl = CursorUtil.getColumnIndexOrThrow(_cursor, "E7E1FE60501FE54C875CE8");
      // The list is sized to the matched row count and is empty when no row has that flag.
      final List<RuleConfigEntity_v2> _result = new ArrayList<RuleConfigEntity_v2>(_cursor.getCount());
      // Builds one entity per matched row, mapping fields exactly as in the other two readers.
      while(_cursor.moveToNext()) {
        final RuleConfigEntity_v2 _item;
        _item = new RuleConfigEntity_v2();
        final String _tmpRuleid;
        if (_cursor.isNull(_cursorIndexOfRuleid)) {
          _tmpRuleid = null;
        } else {
          _tmpRuleid = _cursor.getString(_cursorIndexOfRuleid);
        }
        _item.setRuleid(_tmpRuleid);
        final String _tmpClassname;
        if (_cursor.isNull(_cursorIndexOfClassname)) {
          _tmpClassname = null;
        } else {
          _tmpClassname = _cursor.getString(_cursorIndexOfClassname);
        }
        _item.setClassname(_tmpClassname);
        final String _tmpMethodname;
        if (_cursor.isNull(_cursorIndexOfMethodname)) {
          _tmpMethodname = null;
        } else {
          _tmpMethodname = _cursor.getString(_cursorIndexOfMethodname);
        }
        _item.setMethodname(_tmpMethodname);
        final String _tmpMsg;
        if (_cursor.isNull(_cursorIndexOfMsg)) {
          _tmpMsg = null;
        } else {
          _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
        }
        _item.setMsg(_tmpMsg);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpCallbackFlag;
        if (_cursor.isNull(_cursorIndexOfCallbackFlag)) {
          _tmpCallbackFlag = null;
        } else {
          _tmpCallbackFlag = _cursor.getString(_cursorIndexOfCallbackFlag);
        }
        _item.setCallbackFlag(_tmpCallbackFlag);
        final String _tmpResult;
        if (_cursor.isNull(_cursorIndexOfResult)) {
          _tmpResult = null;
        } else {
          _tmpResult = _cursor.getString(_cursorIndexOfResult);
        }
        _item.setResult(_tmpResult);
        final String _tmpRuleaction;
        if (_cursor.isNull(_cursorIndexOfRuleaction)) {
          _tmpRuleaction = null;
        } else {
          _tmpRuleaction = _cursor.getString(_cursorIndexOfRuleaction);
        }
        _item.setRuleaction(_tmpRuleaction);
        final String _tmpThreatDateAndTime;
        if (_cursor.isNull(_cursorIndexOfThreatDateAndTime)) {
          _tmpThreatDateAndTime = null;
        } else {
          _tmpThreatDateAndTime = _cursor.getString(_cursorIndexOfThreatDateAndTime);
        }
        _item.setThreatDateAndTime(_tmpThreatDateAndTime);
        final String _tmpThreatDetectedFlag;
        if (_cursor.isNull(_cursorIndexOfThreatDetectedFlag)) {
          _tmpThreatDetectedFlag = null;
        } else {
          _tmpThreatDetectedFlag = _cursor.getString(_cursorIndexOfThreatDetectedFlag);
        }
        _item.setThreatDetectedFlag(_tmpThreatDetectedFlag);
        final String _tmpMobileSessionID;
        if (_cursor.isNull(_cursorIndexOfMobileSessionID)) {
          _tmpMobileSessionID = null;
        } else {
          _tmpMobileSessionID = _cursor.getString(_cursorIndexOfMobileSessionID);
        }
        _item.setMobileSessionID(_tmpMobileSessionID);
        final String _tmpDefaultValue;
        if (_cursor.isNull(_cursorIndexOfDefaultValue)) {
          _tmpDefaultValue = null;
        } else {
          _tmpDefaultValue = _cursor.getString(_cursorIndexOfDefaultValue);
        }
        _item.setDefaultValue(_tmpDefaultValue);
        final String _tmpShortdescription;
        if (_cursor.isNull(_cursorIndexOfShortdescription)) {
          _tmpShortdescription = null;
        } else {
          _tmpShortdescription = _cursor.getString(_cursorIndexOfShortdescription);
        }
        _item.setShortdescription(_tmpShortdescription);
        final String _tmpRecommendation;
        if (_cursor.isNull(_cursorIndexOfRecommendation)) {
          _tmpRecommendation = null;
        } else {
          _tmpRecommendation = _cursor.getString(_cursorIndexOfRecommendation);
        }
        _item.setRecommendation(_tmpRecommendation);
        final String _tmpRedirecturl;
        if (_cursor.isNull(_cursorIndexOfRedirecturl)) {
          _tmpRedirecturl = null;
        } else {
          _tmpRedirecturl = _cursor.getString(_cursorIndexOfRedirecturl);
        }
        _item.setRedirecturl(_tmpRedirecturl);
        _result.add(_item);
      }
      // The caller receives every matching row; no deduplication is done.
      return _result;
    } finally {
      _cursor.close();
      // The pooled query goes back last, after the cursor is closed.
      _statement.release();
    }
  }

  /**
   * Reports no type converters, because every column is stored and read as a plain string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
