/*
 * Room entity for one extra parameter: paramid keys the row, ruleid links it to a rule, and three
 * optional text values follow.
 */
package ai.syrovio.app.security.shouldnotobfuscated.database_v2;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An extra parameter of a rule as stored, every column encrypted with the SDK's database key.
 */
@Entity
public class AddParamsEntity_v2 {
  /**
   * Required but not part of the key, so many rows may share one ruleid.
   */
  @NonNull
  private String ruleid = "";
  /**
   * Only paramid is the key, so parameters of two rules that share a paramid end up in one row.
   */
  @PrimaryKey
  @NonNull
  private String paramid = "";
  private String addpar1;
  private String addpar2;
  private String addpar3;

  @NonNull public String getRuleid() { return ruleid; }
  public void setRuleid(@NonNull String ruleid) { this.ruleid = ruleid; }
  @NonNull public String getParamid() { return paramid; }
  public void setParamid(@NonNull String paramid) { this.paramid = paramid; }
  public String getAddpar1() { return addpar1; }
  public void setAddpar1(String addpar1) { this.addpar1 = addpar1; }
  public String getAddpar2() { return addpar2; }
  public void setAddpar2(String addpar2) { this.addpar2 = addpar2; }
  public String getAddpar3() { return addpar3; }
  public void setAddpar3(String addpar3) { this.addpar3 = addpar3; }
}
