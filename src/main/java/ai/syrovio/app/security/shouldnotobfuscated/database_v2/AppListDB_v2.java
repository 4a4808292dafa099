package ai.syrovio.app.security.shouldnotobfuscated.database_v2;

import androidx.room.Database;

/**
 * The apps named by the rule config.
 */
@Database(entities = {AppListEntity_v2.class}, version = 1, exportSchema = false)
public abstract class AppListDB_v2 extends SdkRoomDatabase {
  // Implemented by AppListDB_v2_Impl, which creates the DAO once.
  public abstract AppListDAO_v2 AppListDAO_v2();
}
