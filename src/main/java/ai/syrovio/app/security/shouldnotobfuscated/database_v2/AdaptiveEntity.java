/*
 * Room entity for the AdaptiveEntity table: five nullable text columns keyed by ruleId, with
 * getters and setters that Room uses to read and write rows.
 */
package ai.syrovio.app.security.shouldnotobfuscated.database_v2;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The adaptive question of a rule as stored, every column encrypted with the SDK's database key.
 */
@Entity
public class AdaptiveEntity {
  private String conditionalTitle;
  private String yesMessage;
  private String noMessage;
  private String timePeriod;
  private String conditionalMessage;
  /**
   * ruleId alone is the key, so a second row for the same rule conflicts with the first; the
   * insert's conflict strategy decides the outcome.
   */
  @PrimaryKey
  @NonNull
  private String ruleId = "";

  public String getConditionalTitle() { return conditionalTitle; }
  public void setConditionalTitle(String conditionalTitle) { this.conditionalTitle = conditionalTitle; }
  public String getYesMessage() { return yesMessage; }
  public void setYesMessage(String yesMessage) { this.yesMessage = yesMessage; }
  public String getNoMessage() { return noMessage; }
  public void setNoMessage(String noMessage) { this.noMessage = noMessage; }
  public String getTimePeriod() { return timePeriod; }
  public void setTimePeriod(String timePeriod) { this.timePeriod = timePeriod; }
  public String getConditionalMessage() { return conditionalMessage; }
  public void setConditionalMessage(String conditionalMessage) { this.conditionalMessage = conditionalMessage; }
  @NonNull public String getRuleId() { return ruleId; }
  public void setRuleId(@NonNull String ruleId) { this.ruleId = ruleId; }
}
