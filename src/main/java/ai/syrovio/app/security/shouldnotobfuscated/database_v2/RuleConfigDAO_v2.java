/*
 * Room DAO over RuleConfigEntity_v2 rows keyed by rule id and session id: three inserts that
 * differ only in conflict handling, a keyed delete, and lookups.
 */
package ai.syrovio.app.security.shouldnotobfuscated.database_v2;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface RuleConfigDAO_v2 {
  /**
   * On a duplicate key, ABORT fails this insert with a constraint exception, IGNORE below skips
   * the row silently, and REPLACE overwrites it.
   */
  @Insert(onConflict = OnConflictStrategy.ABORT)
  void saveRuleConfigInDB(RuleConfigEntity_v2 ruleItem);

  @Insert(onConflict = OnConflictStrategy.IGNORE)
  void saveDataInVulnerabilityDB(RuleConfigEntity_v2 ruleItem);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void saveAndUpdateDataInRuleConfigDB(RuleConfigEntity_v2 ruleItem);

  @Query("DELETE FROM RuleConfigEntity_v2 WHERE C7F1F66C4B1E=:ruleId and  D8EBF8604E1FD55D815DEDF6BEF735=:mobileSessionID")
  void deleteAllDataFromDatabase(String ruleId, String mobileSessionID);

  @Query("Select * from RuleConfigEntity_v2")
  List<RuleConfigEntity_v2> getAllRuleConfig();

  @Query("Select * from RuleConfigEntity_v2 WHERE C7F1F66C4B1E=:id")
  List<RuleConfigEntity_v2> getSingleRuleConfig(String id);

  @Query("SELECT COUNT(C7F1F66C4B1E) FROM RuleConfigEntity_v2")
  int getRowCount();

  /**
   * Matches the defaultValue column by exact text, so flag must be in the stored form.
   */
  @Query("Select * from RuleConfigEntity_v2 WHERE D1E1FC685716F24E9342F1FC=:flag")
  List<RuleConfigEntity_v2> getDefaultRules(String flag);
}
