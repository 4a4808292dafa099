/*
 * Supplies the AppListEntity_v2 table to SdkRoomDatabase and lazily builds the one
 * AppListDAO_v2_Impl shared by callers of this database.
 */
package ai.syrovio.app.security.shouldnotobfuscated.database_v2;

public final class AppListDB_v2_Impl extends AppListDB_v2 {
  private volatile AppListDAO_v2 _appListDAO_v2;

  @Override
  protected String[] tableNames() {
    return new String[] {"AppListEntity_v2"};
  }

  @Override
  protected String[] createTableQueries() {
    // appPackage is the sole key, so there is one row per package; the hashes and version are
    // optional text.
    return new String[] {"CREATE TABLE IF NOT EXISTS `AppListEntity_v2` (`appName` TEXT, `appPackage` TEXT NOT NULL, `appHashMD5` TEXT, `appHashSHA1` TEXT, `appHashSHA256` TEXT, `appVersion` TEXT, PRIMARY KEY(`appPackage`))"};
  }

  @Override
  public AppListDAO_v2 AppListDAO_v2() {
    if (_appListDAO_v2 != null) {
      return _appListDAO_v2;
    }
    synchronized (this) {
      if (_appListDAO_v2 == null) {
        _appListDAO_v2 = new AppListDAO_v2_Impl(this);
      }
      return _appListDAO_v2;
    }
  }
}
