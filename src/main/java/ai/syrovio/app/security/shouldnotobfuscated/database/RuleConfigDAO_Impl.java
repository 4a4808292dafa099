/*
 * Stores and reads RuleConfigEntity rows in one SQLite table through a Room database, mapping each
 * of the entity's twenty properties to a named column. Writes come in three conflict modes that
 * share one parameter layout, each run by an insertion adapter inside its own transaction. A
 * delete keyed by rule id and session id reuses one shared prepared statement. Reads run pooled
 * queries, resolve column positions by name, and rebuild entities row by row, converting nullable
 * booleans to and from 0/1 integers. Each of the eight overridden methods first checks that it is
 * not inside a suspending transaction, and the queries and the delete release their statements and
 * cursors in finally blocks.
 */
package ai.syrovio.app.security.shouldnotobfuscated.database;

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
 * Implements RuleConfigDAO on a single RoomDatabase; all of its fields are final and set once in
 * the constructor, so the consistency of each operation comes from the database's own
 * transactions.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RuleConfigDAO_Impl implements RuleConfigDAO {
  // Database that every operation runs against; it opens the transactions, runs the queries, and
  // backs each insertion adapter and the shared delete statement.
  private final RoomDatabase __db;

  // Adapter behind saveRuleConfigInDB; INSERT OR ABORT makes the insert throw when the row breaks
  // a unique or primary-key constraint, so the surrounding transaction is rolled back instead of
  // committed.
  private final EntityInsertionAdapter<RuleConfigEntity> __insertionAdapterOfRuleConfigEntity;

  // Adapter behind saveDataInVulnerabilityDB; INSERT OR IGNORE skips a conflicting row without an
  // error and leaves the row already stored unchanged.
  private final EntityInsertionAdapter<RuleConfigEntity> __insertionAdapterOfRuleConfigEntity_1;

  // Adapter behind saveAndUpdateDataInRuleConfigDB; INSERT OR REPLACE removes the conflicting row
  // and writes the new one, which makes the call act as an upsert.
  private final EntityInsertionAdapter<RuleConfigEntity> __insertionAdapterOfRuleConfigEntity_2;

  // Reusable compiled delete keyed on both ruleid and MobileSessionID; despite its name it removes
  // only the rows matching both values, never the whole table unconditionally.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds all four statement holders against the given database; no SQL runs here, since each
  // holder compiles its statement only when it is first acquired.
  public RuleConfigDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRuleConfigEntity = new EntityInsertionAdapter<RuleConfigEntity>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes parameter positions 1 to 20, and bind below must follow it
        // exactly; reordering one without the other would silently store values in the wrong
        // columns.
        return "INSERT OR ABORT INTO `RuleConfigEntity` (`ruleid`,`ChannelId`,`Classname`,`ClientId`,`Command`,`CustId`,`Methodname`,`Msg`,`ParentFlag`,`Response`,`RuleRequestId`,`RulesResult`,`Title`,`CallbackFlag`,`Result`,`RuleAction`,`MapperId`,`ThreatDateAndTime`,`ThreatDetectedFlag`,`MobileSessionID`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RuleConfigEntity value) {
        // Primitive int properties go through bindLong, which widens without loss; these six
        // fields can never bind NULL, so their columns always get a number from these writes.
        stmt.bindLong(1, value.getRuleid());
        stmt.bindLong(2, value.getChannelId());
        // Each nullable String binds SQL NULL when absent, so the column is left empty rather than
        // holding the text "null", and the readers turn it back into a Java null.
        if (value.getClassname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClassname());
        }
        stmt.bindLong(4, value.getClientId());
        if (value.getCommand() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCommand());
        }
        stmt.bindLong(6, value.getCustId());
        if (value.getMethodname() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMethodname());
        }
        if (value.getMsg() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMsg());
        }
        if (value.getParentflag() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getParentflag());
        }
        // A nullable Boolean becomes a nullable integer: true is stored as 1, false as 0 and null
        // stays NULL, so all three states survive the round trip through the readers.
        final Integer _tmp;
        if (value.getResponse() == null) {
          _tmp = null;
        } else {
          _tmp = value.getResponse() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp);
        }
        stmt.bindLong(11, value.getRuleRequestId());
        // RulesResult uses the same three-state mapping as Response, at position 12 instead of 10.
        final Integer _tmp_1;
        if (value.getRulesResult() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getRulesResult() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_1);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTitle());
        }
        stmt.bindLong(14, value.getCallbackFlag());
        if (value.getResult() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getResult());
        }
        if (value.getRuleaction() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getRuleaction());
        }
        stmt.bindLong(17, value.getMapperId());
        if (value.getThreatDateAndTime() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getThreatDateAndTime());
        }
        if (value.getThreatDetectedFlag() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getThreatDetectedFlag());
        }
        // MobileSessionID is the second key of the delete statement, so a row stored with NULL
        // here can never be matched by deleteAllDataFromDatabase, because NULL never compares
        // equal in SQL.
        if (value.getMobileSessionID() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getMobileSessionID());
        }
      }
    };
    this.__insertionAdapterOfRuleConfigEntity_1 = new EntityInsertionAdapter<RuleConfigEntity>(__db) {
      @Override
      public String createQuery() {
        // Column list and binding are identical to the ABORT adapter and only the conflict clause
        // differs, so any column change must be made in all three adapters and in both entity
        // readers.
        return "INSERT OR IGNORE INTO `RuleConfigEntity` (`ruleid`,`ChannelId`,`Classname`,`ClientId`,`Command`,`CustId`,`Methodname`,`Msg`,`ParentFlag`,`Response`,`RuleRequestId`,`RulesResult`,`Title`,`CallbackFlag`,`Result`,`RuleAction`,`MapperId`,`ThreatDateAndTime`,`ThreatDetectedFlag`,`MobileSessionID`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RuleConfigEntity value) {
        // Binding order repeats the first adapter position for position; keep the three copies in
        // step with their column lists.
        stmt.bindLong(1, value.getRuleid());
        stmt.bindLong(2, value.getChannelId());
        if (value.getClassname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClassname());
        }
        stmt.bindLong(4, value.getClientId());
        if (value.getCommand() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCommand());
        }
        stmt.bindLong(6, value.getCustId());
        if (value.getMethodname() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMethodname());
        }
        if (value.getMsg() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMsg());
        }
        if (value.getParentflag() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getParentflag());
        }
        final Integer _tmp;
        if (value.getResponse() == null) {
          _tmp = null;
        } else {
          _tmp = value.getResponse() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp);
        }
        stmt.bindLong(11, value.getRuleRequestId());
        final Integer _tmp_1;
        if (value.getRulesResult() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getRulesResult() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_1);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTitle());
        }
        stmt.bindLong(14, value.getCallbackFlag());
        if (value.getResult() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getResult());
        }
        if (value.getRuleaction() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getRuleaction());
        }
        stmt.bindLong(17, value.getMapperId());
        if (value.getThreatDateAndTime() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getThreatDateAndTime());
        }
        if (value.getThreatDetectedFlag() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getThreatDetectedFlag());
        }
        if (value.getMobileSessionID() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getMobileSessionID());
        }
      }
    };
    this.__insertionAdapterOfRuleConfigEntity_2 = new EntityInsertionAdapter<RuleConfigEntity>(__db) {
      @Override
      public String createQuery() {
        // REPLACE resolves a conflict by deleting the old row first, so nothing from it is merged:
        // the new entity's values, nulls included, become the entire stored row.
        return "INSERT OR REPLACE INTO `RuleConfigEntity` (`ruleid`,`ChannelId`,`Classname`,`ClientId`,`Command`,`CustId`,`Methodname`,`Msg`,`ParentFlag`,`Response`,`RuleRequestId`,`RulesResult`,`Title`,`CallbackFlag`,`Result`,`RuleAction`,`MapperId`,`ThreatDateAndTime`,`ThreatDetectedFlag`,`MobileSessionID`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RuleConfigEntity value) {
        // Same twenty-position binding as the other two adapters, so the upsert writes exactly the
        // fields the plain inserts write.
        stmt.bindLong(1, value.getRuleid());
        stmt.bindLong(2, value.getChannelId());
        if (value.getClassname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClassname());
        }
        stmt.bindLong(4, value.getClientId());
        if (value.getCommand() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCommand());
        }
        stmt.bindLong(6, value.getCustId());
        if (value.getMethodname() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMethodname());
        }
        if (value.getMsg() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMsg());
        }
        if (value.getParentflag() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getParentflag());
        }
        final Integer _tmp;
        if (value.getResponse() == null) {
          _tmp = null;
        } else {
          _tmp = value.getResponse() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp);
        }
        stmt.bindLong(11, value.getRuleRequestId());
        final Integer _tmp_1;
        if (value.getRulesResult() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getRulesResult() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_1);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTitle());
        }
        stmt.bindLong(14, value.getCallbackFlag());
        if (value.getResult() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getResult());
        }
        if (value.getRuleaction() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getRuleaction());
        }
        stmt.bindLong(17, value.getMapperId());
        if (value.getThreatDateAndTime() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getThreatDateAndTime());
        }
        if (value.getThreatDetectedFlag() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getThreatDetectedFlag());
        }
        if (value.getMobileSessionID() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getMobileSessionID());
        }
      }
    };
    // Holds the one delete statement that deleteAllDataFromDatabase acquires, binds and releases
    // on each call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both placeholders must be bound before every execution; the caller binds position 1 with
        // the rule id and position 2 with the session id.
        final String _query = "DELETE FROM RuleConfigEntity WHERE ruleid=? and  MobileSessionID=?";
        return _query;
      }
    };
  }

  @Override
  public void saveRuleConfigInDB(final RuleConfigEntity ruleItem) {
    // Runs the ABORT insert in a transaction: if insert throws, setTransactionSuccessful is
    // skipped and endTransaction in finally rolls back; otherwise the row is committed.
    __db.assertNotSuspendingTransaction();
    // beginTransaction sits before the try so that endTransaction runs only when a transaction was
    // actually opened.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRuleConfigEntity.insert(ruleItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveDataInVulnerabilityDB(final RuleConfigEntity ruleItem) {
    // Same transaction pattern with the IGNORE adapter; a duplicate leaves the table unchanged and
    // the call still returns normally, so a caller cannot tell from this method whether a row was
    // written.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRuleConfigEntity_1.insert(ruleItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveAndUpdateDataInRuleConfigDB(final RuleConfigEntity ruleItem) {
    // Upsert path: saving an entity whose key already exists swaps the stored row for this one,
    // and the delete and insert that REPLACE performs are committed together in one transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRuleConfigEntity_2.insert(ruleItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllDataFromDatabase(final int ruleId, final String mobileSessionId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction opens; the release in
    // finally hands it back to its holder whether the delete succeeds or throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    // The int rule id widens to long for binding, so every int value binds unchanged.
    _stmt.bindLong(_argIndex, ruleId);
    _argIndex = 2;
    // A null session id binds NULL, and since NULL = NULL is never true in SQL, the delete then
    // matches no rows and the table is left as it was.
    if (mobileSessionId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mobileSessionId);
    }
    __db.beginTransaction();
    try {
      // Runs the DELETE; the count of removed rows it returns is discarded, so zero matches and
      // many matches look the same to callers.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the statement is not handed back while its
      // transaction is still open.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<RuleConfigEntity> getAllRuleConfig() {
    final String _sql = "Select * from RuleConfigEntity";
    // The 0 is the number of bind arguments; the pooled query object goes back to its pool in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used directly rather than copied into memory first, and null means
    // no cancellation signal is attached.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positions are resolved by name once, before the loop, so the mapping does not depend on
      // the column order in the table; a missing column throws here before any row is read.
      final int _cursorIndexOfRuleid = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleid");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "ChannelId");
      final int _cursorIndexOfClassname = CursorUtil.getColumnIndexOrThrow(_cursor, "Classname");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "ClientId");
      final int _cursorIndexOfCommand = CursorUtil.getColumnIndexOrThrow(_cursor, "Command");
      final int _cursorIndexOfCustId = CursorUtil.getColumnIndexOrThrow(_cursor, "CustId");
      final int _cursorIndexOfMethodname = CursorUtil.getColumnIndexOrThrow(_cursor, "Methodname");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "Msg");
      final int _cursorIndexOfParentflag = CursorUtil.getColumnIndexOrThrow(_cursor, "ParentFlag");
      final int _cursorIndexOfResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "Response");
      final int _cursorIndexOfRuleRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "RuleRequestId");
      final int _cursorIndexOfRulesResult = CursorUtil.getColumnIndexOrThrow(_cursor, "RulesResult");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
      final int _cursorIndexOfCallbackFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "CallbackFlag");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "Result");
      final int _cursorIndexOfRuleaction = CursorUtil.getColumnIndexOrThrow(_cursor, "RuleAction");
      final int _cursorIndexOfMapperId = CursorUtil.getColumnIndexOrThrow(_cursor, "MapperId");
      final int _cursorIndexOfThreatDateAndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ThreatDateAndTime");
      final int _cursorIndexOfThreatDetectedFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "ThreatDetectedFlag");
      final int _cursorIndexOfMobileSessionID = CursorUtil.getColumnIndexOrThrow(_cursor, "MobileSessionID");
      // Capacity is taken from the row count so the list does not regrow while filling.
      final List<RuleConfigEntity> _result = new ArrayList<RuleConfigEntity>(_cursor.getCount());
      // Each row builds a fresh entity through its setters; int columns are read directly, while
      // String and Boolean columns are null-checked first so SQL NULL stays a Java null.
      while(_cursor.moveToNext()) {
        final RuleConfigEntity _item;
        _item = new RuleConfigEntity();
        final int _tmpRuleid;
        _tmpRuleid = _cursor.getInt(_cursorIndexOfRuleid);
        _item.setRuleid(_tmpRuleid);
        final int _tmpChannelId;
        _tmpChannelId = _cursor.getInt(_cursorIndexOfChannelId);
        _item.setChannelId(_tmpChannelId);
        final String _tmpClassname;
        if (_cursor.isNull(_cursorIndexOfClassname)) {
          _tmpClassname = null;
        } else {
          _tmpClassname = _cursor.getString(_cursorIndexOfClassname);
        }
        _item.setClassname(_tmpClassname);
        final int _tmpClientId;
        _tmpClientId = _cursor.getInt(_cursorIndexOfClientId);
        _item.setClientId(_tmpClientId);
        final String _tmpCommand;
        if (_cursor.isNull(_cursorIndexOfCommand)) {
          _tmpCommand = null;
        } else {
          _tmpCommand = _cursor.getString(_cursorIndexOfCommand);
        }
        _item.setCommand(_tmpCommand);
        final int _tmpCustId;
        _tmpCustId = _cursor.getInt(_cursorIndexOfCustId);
        _item.setCustId(_tmpCustId);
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
        final String _tmpParentflag;
        if (_cursor.isNull(_cursorIndexOfParentflag)) {
          _tmpParentflag = null;
        } else {
          _tmpParentflag = _cursor.getString(_cursorIndexOfParentflag);
        }
        _item.setParentflag(_tmpParentflag);
        // Reverses the write mapping: NULL stays null, 0 becomes false and any other integer
        // becomes true, so a stored 2 reads back as true.
        final Boolean _tmpResponse;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfResponse)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfResponse);
        }
        if (_tmp == null) {
          _tmpResponse = null;
        } else {
          _tmpResponse = _tmp != 0;
        }
        _item.setResponse(_tmpResponse);
        final int _tmpRuleRequestId;
        _tmpRuleRequestId = _cursor.getInt(_cursorIndexOfRuleRequestId);
        _item.setRuleRequestId(_tmpRuleRequestId);
        final Boolean _tmpRulesResult;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRulesResult)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfRulesResult);
        }
        if (_tmp_1 == null) {
          _tmpRulesResult = null;
        } else {
          _tmpRulesResult = _tmp_1 != 0;
        }
        _item.setRulesResult(_tmpRulesResult);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final int _tmpCallbackFlag;
        _tmpCallbackFlag = _cursor.getInt(_cursorIndexOfCallbackFlag);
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
        final int _tmpMapperId;
        _tmpMapperId = _cursor.getInt(_cursorIndexOfMapperId);
        _item.setMapperId(_tmpMapperId);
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
        _result.add(_item);
      }
      // Returns the filled list; the finally block below still runs after this return.
      return _result;
    } finally {
      // Closing the cursor and releasing the statement both sit in finally, so an exception while
      // mapping a row still frees them.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RuleConfigEntity> getSingleRuleConfig(final int id) {
    final String _sql = "Select * from RuleConfigEntity WHERE ruleid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // id is the only argument, bound at position 1 to match the single placeholder and the count
    // of 1 passed to acquire.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column lookup and row mapping match getAllRuleConfig exactly, so a column added to the
      // entity must be added to both readers.
      final int _cursorIndexOfRuleid = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleid");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "ChannelId");
      final int _cursorIndexOfClassname = CursorUtil.getColumnIndexOrThrow(_cursor, "Classname");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "ClientId");
      final int _cursorIndexOfCommand = CursorUtil.getColumnIndexOrThrow(_cursor, "Command");
      final int _cursorIndexOfCustId = CursorUtil.getColumnIndexOrThrow(_cursor, "CustId");
      final int _cursorIndexOfMethodname = CursorUtil.getColumnIndexOrThrow(_cursor, "Methodname");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "Msg");
      final int _cursorIndexOfParentflag = CursorUtil.getColumnIndexOrThrow(_cursor, "ParentFlag");
      final int _cursorIndexOfResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "Response");
      final int _cursorIndexOfRuleRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "RuleRequestId");
      final int _cursorIndexOfRulesResult = CursorUtil.getColumnIndexOrThrow(_cursor, "RulesResult");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
      final int _cursorIndexOfCallbackFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "CallbackFlag");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "Result");
      final int _cursorIndexOfRuleaction = CursorUtil.getColumnIndexOrThrow(_cursor, "RuleAction");
      final int _cursorIndexOfMapperId = CursorUtil.getColumnIndexOrThrow(_cursor, "MapperId");
      final int _cursorIndexOfThreatDateAndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ThreatDateAndTime");
      final int _cursorIndexOfThreatDetectedFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "ThreatDetectedFlag");
      final int _cursorIndexOfMobileSessionID = CursorUtil.getColumnIndexOrThrow(_cursor, "MobileSessionID");
      final List<RuleConfigEntity> _result = new ArrayList<RuleConfigEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RuleConfigEntity _item;
        _item = new RuleConfigEntity();
        final int _tmpRuleid;
        _tmpRuleid = _cursor.getInt(_cursorIndexOfRuleid);
        _item.setRuleid(_tmpRuleid);
        final int _tmpChannelId;
        _tmpChannelId = _cursor.getInt(_cursorIndexOfChannelId);
        _item.setChannelId(_tmpChannelId);
        final String _tmpClassname;
        if (_cursor.isNull(_cursorIndexOfClassname)) {
          _tmpClassname = null;
        } else {
          _tmpClassname = _cursor.getString(_cursorIndexOfClassname);
        }
        _item.setClassname(_tmpClassname);
        final int _tmpClientId;
        _tmpClientId = _cursor.getInt(_cursorIndexOfClientId);
        _item.setClientId(_tmpClientId);
        final String _tmpCommand;
        if (_cursor.isNull(_cursorIndexOfCommand)) {
          _tmpCommand = null;
        } else {
          _tmpCommand = _cursor.getString(_cursorIndexOfCommand);
        }
        _item.setCommand(_tmpCommand);
        final int _tmpCustId;
        _tmpCustId = _cursor.getInt(_cursorIndexOfCustId);
        _item.setCustId(_tmpCustId);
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
        final String _tmpParentflag;
        if (_cursor.isNull(_cursorIndexOfParentflag)) {
          _tmpParentflag = null;
        } else {
          _tmpParentflag = _cursor.getString(_cursorIndexOfParentflag);
        }
        _item.setParentflag(_tmpParentflag);
        // Response and RulesResult below use the same three-state integer mapping as the
        // full-table reader.
        final Boolean _tmpResponse;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfResponse)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfResponse);
        }
        if (_tmp == null) {
          _tmpResponse = null;
        } else {
          _tmpResponse = _tmp != 0;
        }
        _item.setResponse(_tmpResponse);
        final int _tmpRuleRequestId;
        _tmpRuleRequestId = _cursor.getInt(_cursorIndexOfRuleRequestId);
        _item.setRuleRequestId(_tmpRuleRequestId);
        final Boolean _tmpRulesResult;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRulesResult)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfRulesResult);
        }
        if (_tmp_1 == null) {
          _tmpRulesResult = null;
        } else {
          _tmpRulesResult = _tmp_1 != 0;
        }
        _item.setRulesResult(_tmpRulesResult);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final int _tmpCallbackFlag;
        _tmpCallbackFlag = _cursor.getInt(_cursorIndexOfCallbackFlag);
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
        final int _tmpMapperId;
        _tmpMapperId = _cursor.getInt(_cursorIndexOfMapperId);
        _item.setMapperId(_tmpMapperId);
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
        _result.add(_item);
      }
      // An empty list here means no row carries this ruleid.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getRowCount() {
    final String _sql = "SELECT COUNT(ruleid) FROM RuleConfigEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // Column 0 is the only result column, the count itself.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Integer> getColseActionRuleId(final String searchString) {
    final String _sql = "SELECT ruleid FROM RuleConfigEntity WHERE ruleaction = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null searchString binds NULL, and = NULL matches nothing, so the method then returns an
    // empty list.
    if (searchString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchString);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized from the number of matching rows; with no match the list is empty, not null.
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        // Values are read into Integer, so a NULL ruleid becomes a null element rather than 0.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that no type converters are needed; the Boolean fields are converted inline in the
  // adapters and readers instead.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
