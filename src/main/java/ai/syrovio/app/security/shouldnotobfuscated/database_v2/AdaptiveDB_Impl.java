/*
 * Names the single AdaptiveEntity table and its CREATE statement for the inherited open and clear
 * logic, and hands out one AdaptiveDAO_Impl per database instance, built on first request.
 */
package ai.syrovio.app.security.shouldnotobfuscated.database_v2;

public final class AdaptiveDB_Impl extends AdaptiveDB {
  private volatile AdaptiveDAO _adaptiveDAO;

  @Override
  protected String[] tableNames() {
    return new String[] {"AdaptiveEntity"};
  }

  @Override
  protected String[] createTableQueries() {
    return new String[] {"CREATE TABLE IF NOT EXISTS `AdaptiveEntity` (`conditionalTitle` TEXT, `yesMessage` TEXT, `noMessage` TEXT, `timePeriod` TEXT, `conditionalMessage` TEXT, `ruleId` TEXT NOT NULL, PRIMARY KEY(`ruleId`))"};
  }

  @Override
  public AdaptiveDAO AdaptiveDAO() {
    // Fast path without locking; because the field is volatile, a DAO built under the lock is seen
    // fully here.
    if (_adaptiveDAO != null) {
      return _adaptiveDAO;
    }
    synchronized (this) {
      // Checked again under the lock so that two racing first callers cannot both build a DAO.
      if (_adaptiveDAO == null) {
        _adaptiveDAO = new AdaptiveDAO_Impl(this);
      }
      return _adaptiveDAO;
    }
  }
}
