/*
 * Supplies the AddParamsEntity_v2 table to SdkRoomDatabase and lazily builds the one
 * AddParamsDAO_v2_Impl shared by callers of this database.
 */
package ai.syrovio.app.security.shouldnotobfuscated.database_v2;

public final class AddParamsDB_v2_Impl extends AddParamsDB_v2 {
  private volatile AddParamsDAO_v2 _addParamsDAO_v2;

  @Override
  protected String[] tableNames() {
    return new String[] {"AddParamsEntity_v2"};
  }

  @Override
  protected String[] createTableQueries() {
    // Keyed by paramid alone; ruleid is required but not unique. Any edit to this text changes the
    // identity hash that SdkRoomDatabase derives from it.
    return new String[] {"CREATE TABLE IF NOT EXISTS `AddParamsEntity_v2` (`ruleid` TEXT NOT NULL, `paramid` TEXT NOT NULL, `addpar1` TEXT, `addpar2` TEXT, `addpar3` TEXT, PRIMARY KEY(`paramid`))"};
  }

  @Override
  public AddParamsDAO_v2 AddParamsDAO_v2() {
    if (_addParamsDAO_v2 != null) {
      return _addParamsDAO_v2;
    }
    synchronized (this) {
      if (_addParamsDAO_v2 == null) {
        _addParamsDAO_v2 = new AddParamsDAO_v2_Impl(this);
      }
      return _addParamsDAO_v2;
    }
  }
}
