package ai.syrovio.app.security.shouldnotobfuscated.database_v2;

import androidx.room.Database;

/**
 * The rule config as last received, one encrypted row per rule.
 */
@Database(entities = {RuleConfigEntity_v2.class}, version = 1, exportSchema = false)
public abstract class RuleConfigDB_v2 extends SdkRoomDatabase {
  // RuleConfigDB_v2_Impl builds this DAO once per database instance.
  public abstract RuleConfigDAO_v2 ruleDAO_v2();
}
