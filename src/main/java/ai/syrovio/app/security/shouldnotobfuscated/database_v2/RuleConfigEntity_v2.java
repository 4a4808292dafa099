/*
 * Room entity with fifteen text fields, each bound through @ColumnInfo to a column whose name
 * differs from the field. The queries in RuleConfigDAO_v2 and the CREATE statement in
 * RuleConfigDB_v2_Impl use those column names. A field can therefore be renamed freely, but a
 * column name has to change in the entity, in the queries that use it and in the CREATE statement
 * together.
 */
package ai.syrovio.app.security.shouldnotobfuscated.database_v2;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A rule, or a detection of it, as stored: every column holds text encrypted with the SDK's
 * database key. One row per rule and session.
 */
@Entity(primaryKeys = {"C7F1F66C4B1E", "D8EBF8604E1FD55D815DEDF6BEF735"})
public class RuleConfigEntity_v2 {
  // First key part; the table declares it NOT NULL, so it must be set before any insert.
  @ColumnInfo(name = "C7F1F66C4B1E")
  private String ruleid;
  @ColumnInfo(name = "D6E8FB7A5114E75597")
  private String classname;
  @ColumnInfo(name = "D8E1EE614D1EE8599F4B")
  private String methodname;
  @ColumnInfo(name = "D8F7FD")
  private String msg;
  @ColumnInfo(name = "C1EDEE6547")
  private String title;
  // Held as text here, while Rule carries callbackFlag as an Int, so a copy between the two has to
  // convert it.
  @ColumnInfo(name = "D6E5F665401BE553B442E5FE")
  private String callbackFlag;
  @ColumnInfo(name = "C7E1E97C4E0E")
  private String result;
  @ColumnInfo(name = "C7F1F66C6319F2519D40")
  private String ruleaction;
  @ColumnInfo(name = "C1ECE86C430EC259864BC5F7B4EA18E5FA")
  private String threatDateAndTime;
  @ColumnInfo(name = "C1ECE86C430EC25D864BE7EDB5DA37E4FE00")
  private String threatDetectedFlag;
  // Second key part, also NOT NULL; deleteAllDataFromDatabase matches on both this and ruleid.
  @ColumnInfo(name = "D8EBF8604E1FD55D815DEDF6BEF735")
  private String mobileSessionID;
  // getDefaultRules matches this by exact text.
  @ColumnInfo(name = "D1E1FC685716F24E9342F1FC")
  private String defaultValue;
  @ColumnInfo(name = "C6ECF57B563EE34B915CEDE9A4D71EE6")
  private String shortdescription;
  @ColumnInfo(name = "C7E1F9664F17E356964FF0F0BFD025EDE713")
  private String recommendation;
  @ColumnInfo(name = "E7E1FE60501FE54C875CE8")
  private String redirecturl;

  // Room reads and writes every column through these plain accessors.
  public String getRuleid() { return ruleid; }
  public void setRuleid(String ruleid) { this.ruleid = ruleid; }
  public String getClassname() { return classname; }
  public void setClassname(String classname) { this.classname = classname; }
  public String getMethodname() { return methodname; }
  public void setMethodname(String methodname) { this.methodname = methodname; }
  public String getMsg() { return msg; }
  public void setMsg(String msg) { this.msg = msg; }
  public String getTitle() { return title; }
  public void setTitle(String title) { this.title = title; }
  public String getCallbackFlag() { return callbackFlag; }
  public void setCallbackFlag(String callbackFlag) { this.callbackFlag = callbackFlag; }
  public String getResult() { return result; }
  public void setResult(String result) { this.result = result; }
  public String getRuleaction() { return ruleaction; }
  public void setRuleaction(String ruleaction) { this.ruleaction = ruleaction; }
  public String getThreatDateAndTime() { return threatDateAndTime; }
  public void setThreatDateAndTime(String threatDateAndTime) { this.threatDateAndTime = threatDateAndTime; }
  public String getThreatDetectedFlag() { return threatDetectedFlag; }
  public void setThreatDetectedFlag(String threatDetectedFlag) { this.threatDetectedFlag = threatDetectedFlag; }
  public String getMobileSessionID() { return mobileSessionID; }
  public void setMobileSessionID(String mobileSessionID) { this.mobileSessionID = mobileSessionID; }
  public String getDefaultValue() { return defaultValue; }
  public void setDefaultValue(String defaultValue) { this.defaultValue = defaultValue; }
  public String getShortdescription() { return shortdescription; }
  public void setShortdescription(String shortdescription) { this.shortdescription = shortdescription; }
  public String getRecommendation() { return recommendation; }
  public void setRecommendation(String recommendation) { this.recommendation = recommendation; }
  public String getRedirecturl() { return redirecturl; }
  public void setRedirecturl(String redirecturl) { this.redirecturl = redirecturl; }
}
