/*
 * Base class that builds RoomDatabase's open helper, invalidation tracker and table clearing from
 * two lists each subclass supplies: its table names and its CREATE statements. On first open the
 * helper creates the tables and records an identity hash derived from the statements; onOpen hands
 * the database to Room and starts invalidation tracking. tableNames drives dropping, clearing and
 * tracking, so it must name exactly the tables the statements create.
 */
package ai.syrovio.app.security.shouldnotobfuscated.database_v2;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;

/**
 * What Room generates in each database's _Impl (open helper, invalidation tracker, table clearing),
 * written once for the SDK's databases. Each _Impl names its tables and their CREATE statements.
 */
public abstract class SdkRoomDatabase extends RoomDatabase {

  protected abstract String[] tableNames();

  protected abstract String[] createTableQueries();

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Arrays.hashCode of the statements in hex, so editing or reordering any statement yields a
    // new hash; Room compares it with the stored one when opening an existing file.
    final String _identityHash = Integer.toHexString(Arrays.hashCode(createTableQueries()));
    // Schema version 1 is fixed here for every subclass.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        for (String _query : createTableQueries()) {
          _db.execSQL(_query);
        }
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 of room_master_table holds the hash that Room reads back on later opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[] {_identityHash});
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        for (String _table : tableNames()) {
          _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, _identityHash, _identityHash);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<>(0), tableNames());
  }

  @Override
  public void clearAllTables() {
    // Refused on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All the deletes share one transaction, so if any of them fails, none takes effect.
      super.beginTransaction();
      for (String _table : tableNames()) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }
}
