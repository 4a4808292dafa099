package ai.syrovio.app.security.shouldnotobfuscated.database_v2;

import androidx.room.Database;

/**
 * The extra parameters of the stored rules.
 */
@Database(entities = {AddParamsEntity_v2.class}, version = 1, exportSchema = false)
public abstract class AddParamsDB_v2 extends SdkRoomDatabase {
  // Implemented by AddParamsDB_v2_Impl, which hands out one cached DAO.
  public abstract AddParamsDAO_v2 AddParamsDAO_v2();
}
