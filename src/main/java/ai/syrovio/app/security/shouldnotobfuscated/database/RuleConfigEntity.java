/*
 * Room table of stored rule rows, one per rule id. Each row holds the rule's identifiers, its
 * class, method and command text, messages, flags, result and action, plus the threat time and the
 * mobile session. Room reaches each private field through its getter and setter and stores it
 * under the name given in ColumnInfo, not under the field name.
 */
package ai.syrovio.app.security.shouldnotobfuscated.database;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A detection as the SDK's first database version stored it, in plain text.
 */
@Entity
public class RuleConfigEntity {
  /**
   * The caller sets the key; it is not generated. An entity saved without setRuleid stores 0, and
   * a second such entity conflicts with the first, which the DAO's three inserts resolve
   * differently.
   */
  @PrimaryKey
  @ColumnInfo(name = "ruleid")
  private int ruleid;
  /**
   * An int field that is never set stores 0, not NULL.
   */
  @ColumnInfo(name = "ChannelId")
  private int channelId;
  @ColumnInfo(name = "Classname")
  private String classname;
  @ColumnInfo(name = "ClientId")
  private int clientId;
  @ColumnInfo(name = "Command")
  private String command;
  @ColumnInfo(name = "CustId")
  private int custId;
  @ColumnInfo(name = "Methodname")
  private String methodname;
  @ColumnInfo(name = "Msg")
  private String msg;
  @ColumnInfo(name = "ParentFlag")
  private String parentflag;
  /**
   * Boxed Booleans may be null. Room stores them as 1 or 0, and as NULL when unset.
   */
  @ColumnInfo(name = "Response")
  private Boolean response;
  @ColumnInfo(name = "RuleRequestId")
  private int ruleRequestId;
  @ColumnInfo(name = "RulesResult")
  private Boolean rulesResult;
  @ColumnInfo(name = "Title")
  private String title;
  @ColumnInfo(name = "CallbackFlag")
  private int callbackFlag;
  @ColumnInfo(name = "Result")
  private String result;
  /**
   * SQLite matches column names without regard to case, so the DAO's lowercase ruleaction finds
   * this column.
   */
  @ColumnInfo(name = "RuleAction")
  private String ruleaction;
  @ColumnInfo(name = "MapperId")
  private int mapperId;
  /**
   * Kept as free text; nothing here enforces a date format.
   */
  @ColumnInfo(name = "ThreatDateAndTime")
  private String threatDateAndTime;
  @ColumnInfo(name = "ThreatDetectedFlag")
  private String threatDetectedFlag;
  /**
   * The DAO's delete matches on this value together with ruleid.
   */
  @ColumnInfo(name = "MobileSessionID")
  private String mobileSessionID;

  /**
   * Room pairs each accessor with its field by name, so renaming one without renaming the field
   * breaks the generated mapping.
   */
  public int getRuleid() { return ruleid; }
  public void setRuleid(int ruleid) { this.ruleid = ruleid; }
  public int getChannelId() { return channelId; }
  public void setChannelId(int channelId) { this.channelId = channelId; }
  public String getClassname() { return classname; }
  public void setClassname(String classname) { this.classname = classname; }
  public int getClientId() { return clientId; }
  public void setClientId(int clientId) { this.clientId = clientId; }
  public String getCommand() { return command; }
  public void setCommand(String command) { this.command = command; }
  public int getCustId() { return custId; }
  public void setCustId(int custId) { this.custId = custId; }
  public String getMethodname() { return methodname; }
  public void setMethodname(String methodname) { this.methodname = methodname; }
  public String getMsg() { return msg; }
  public void setMsg(String msg) { this.msg = msg; }
  public String getParentflag() { return parentflag; }
  public void setParentflag(String parentflag) { this.parentflag = parentflag; }
  public Boolean getResponse() { return response; }
  public void setResponse(Boolean response) { this.response = response; }
  public int getRuleRequestId() { return ruleRequestId; }
  public void setRuleRequestId(int ruleRequestId) { this.ruleRequestId = ruleRequestId; }
  public Boolean getRulesResult() { return rulesResult; }
  public void setRulesResult(Boolean rulesResult) { this.rulesResult = rulesResult; }
  public String getTitle() { return title; }
  public void setTitle(String title) { this.title = title; }
  public int getCallbackFlag() { return callbackFlag; }
  public void setCallbackFlag(int callbackFlag) { this.callbackFlag = callbackFlag; }
  public String getResult() { return result; }
  public void setResult(String result) { this.result = result; }
  public String getRuleaction() { return ruleaction; }
  public void setRuleaction(String ruleaction) { this.ruleaction = ruleaction; }
  public int getMapperId() { return mapperId; }
  public void setMapperId(int mapperId) { this.mapperId = mapperId; }
  public String getThreatDateAndTime() { return threatDateAndTime; }
  public void setThreatDateAndTime(String threatDateAndTime) { this.threatDateAndTime = threatDateAndTime; }
  public String getThreatDetectedFlag() { return threatDetectedFlag; }
  public void setThreatDetectedFlag(String threatDetectedFlag) { this.threatDetectedFlag = threatDetectedFlag; }
  public String getMobileSessionID() { return mobileSessionID; }
  public void setMobileSessionID(String mobileSessionID) { this.mobileSessionID = mobileSessionID; }
}
