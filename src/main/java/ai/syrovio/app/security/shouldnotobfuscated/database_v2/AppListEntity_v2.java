/*
 * Room entity for one app from the rule config, keyed by its package name, with an optional name,
 * three hash strings and a version.
 */
package ai.syrovio.app.security.shouldnotobfuscated.database_v2;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An app named by the rule config (name, package, version encrypted; hashes as given).
 */
@Entity
public class AppListEntity_v2 {
  private String appName;
  /**
   * This is the only key column, so a second row with the same package conflicts with the first.
   */
  @PrimaryKey
  @NonNull
  private String appPackage = "";
  /**
   * The hashes are stored as plain strings; nothing here computes or checks them.
   */
  private String appHashMD5;
  private String appHashSHA1;
  private String appHashSHA256;
  private String appVersion;

  public String getAppName() { return appName; }
  public void setAppName(String appName) { this.appName = appName; }
  @NonNull public String getAppPackage() { return appPackage; }
  public void setAppPackage(@NonNull String appPackage) { this.appPackage = appPackage; }
  public String getAppHashMD5() { return appHashMD5; }
  public void setAppHashMD5(String appHashMD5) { this.appHashMD5 = appHashMD5; }
  public String getAppHashSHA1() { return appHashSHA1; }
  public void setAppHashSHA1(String appHashSHA1) { this.appHashSHA1 = appHashSHA1; }
  public String getAppHashSHA256() { return appHashSHA256; }
  public void setAppHashSHA256(String appHashSHA256) { this.appHashSHA256 = appHashSHA256; }
  public String getAppVersion() { return appVersion; }
  public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
}
