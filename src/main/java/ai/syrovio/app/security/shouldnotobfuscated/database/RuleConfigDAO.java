/*
 * Room access to the RuleConfigEntity table, keyed by rule id. The three inserts differ only when
 * the rule id already exists: the first throws a constraint error, the second keeps the old row
 * and the third overwrites it.
 */
package ai.syrovio.app.security.shouldnotobfuscated.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface RuleConfigDAO {
  @Insert(onConflict = OnConflictStrategy.ABORT)
  void saveRuleConfigInDB(RuleConfigEntity ruleItem);

  @Insert(onConflict = OnConflictStrategy.IGNORE)
  void saveDataInVulnerabilityDB(RuleConfigEntity ruleItem);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void saveAndUpdateDataInRuleConfigDB(RuleConfigEntity ruleItem);

  /**
   * Deletes a row only when both the rule id and the session id match.
   */
  @Query("DELETE FROM RuleConfigEntity WHERE ruleid=:ruleId and  MobileSessionID=:mobileSessionId")
  void deleteAllDataFromDatabase(int ruleId, String mobileSessionId);

  @Query("Select * from RuleConfigEntity")
  List<RuleConfigEntity> getAllRuleConfig();

  @Query("Select * from RuleConfigEntity WHERE ruleid=:id")
  List<RuleConfigEntity> getSingleRuleConfig(int id);

  @Query("SELECT COUNT(ruleid) FROM RuleConfigEntity")
  int getRowCount();

  @Query("SELECT ruleid FROM RuleConfigEntity WHERE ruleaction = :searchString")
  List<Integer> getColseActionRuleId(String searchString);
}
