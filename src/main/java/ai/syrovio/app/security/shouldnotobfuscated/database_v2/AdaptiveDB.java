package ai.syrovio.app.security.shouldnotobfuscated.database_v2;

import androidx.room.Database;

/**
 * The adaptive questions of the stored rules.
 */
@Database(entities = {AdaptiveEntity.class}, version = 1, exportSchema = false)
public abstract class AdaptiveDB extends SdkRoomDatabase {
  public abstract AdaptiveDAO AdaptiveDAO();
}
