/*
 * Supplies the RuleConfigEntity_v2 table to SdkRoomDatabase and lazily builds a single
 * RuleConfigDAO_v2_RuleConfigDB_v2_Impl for this database.
 */
package ai.syrovio.app.security.shouldnotobfuscated.database_v2;

public final class RuleConfigDB_v2_Impl extends RuleConfigDB_v2 {
  /**
   * createTableQueries returns this constant and SdkRoomDatabase hashes it, so any edit changes
   * the identity hash. The key pairs the ruleid and mobileSessionID columns, and both are NOT
   * NULL.
   */
  static final String CREATE_RULE_CONFIG_ENTITY_V2 = "CREATE TABLE IF NOT EXISTS `RuleConfigEntity_v2` (`C7F1F66C4B1E` TEXT NOT NULL, `D6E8FB7A5114E75597` TEXT, `D8E1EE614D1EE8599F4B` TEXT, `D8F7FD` TEXT, `C1EDEE6547` TEXT, `D6E5F665401BE553B442E5FE` TEXT, `C7E1E97C4E0E` TEXT, `C7F1F66C6319F2519D40` TEXT, `C1ECE86C430EC259864BC5F7B4EA18E5FA` TEXT, `C1ECE86C430EC25D864BE7EDB5DA37E4FE00` TEXT, `D8EBF8604E1FD55D815DEDF6BEF735` TEXT NOT NULL, `D1E1FC685716F24E9342F1FC` TEXT, `C6ECF57B563EE34B915CEDE9A4D71EE6` TEXT, `C7E1F9664F17E356964FF0F0BFD025EDE713` TEXT, `E7E1FE60501FE54C875CE8` TEXT, PRIMARY KEY(`C7F1F66C4B1E`, `D8EBF8604E1FD55D815DEDF6BEF735`))";

  private volatile RuleConfigDAO_v2 _ruleConfigDAOV2;

  @Override
  protected String[] tableNames() {
    return new String[] {"RuleConfigEntity_v2"};
  }

  @Override
  protected String[] createTableQueries() {
    return new String[] {CREATE_RULE_CONFIG_ENTITY_V2};
  }

  @Override
  public RuleConfigDAO_v2 ruleDAO_v2() {
    // Lock-free read first; the volatile field and the second check under the lock give one DAO
    // even when first calls race.
    if (_ruleConfigDAOV2 != null) {
      return _ruleConfigDAOV2;
    }
    synchronized (this) {
      if (_ruleConfigDAOV2 == null) {
        _ruleConfigDAOV2 = new RuleConfigDAO_v2_RuleConfigDB_v2_Impl(this);
      }
      return _ruleConfigDAOV2;
    }
  }
}
