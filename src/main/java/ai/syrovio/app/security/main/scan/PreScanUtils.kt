package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule
import ai.syrovio.app.security.sqlsingleton.SQLDataSingleton

/**
 * Checks done before the scan of a new rule config.
 */
class PreScanUtils private constructor() {
    companion object {
        private val instance = PreScanUtils()

        fun getInstance(): PreScanUtils? = instance
    }

    /**
     * A rule whose action changed since the stored config is reported and alerted again, even if
     * its code was ignored or already reported in this run.
     */
    fun reScanIfAnyRuleActionIsChanged(rules: List<Rule>) {
        // The stored config is read before the new one replaces it, so each rule is compared with
        // its previous action.
        val stored = ScanDBHelper.getInstance().ruleConfigDB_v2.ruleDAO_v2().allRuleConfig
        // Stored rule ids are strings, hence the toString below. A rule missing from the stored
        // config is left as it is.
        val actions = SQLDataSingleton.getInstance().decryptRuleResultData(stored).associate { it.ruleid to it.ruleaction }
        for (rule in rules) {
            val code = rule.ruleid.toString()
            if (actions.containsKey(code) && actions[code] != rule.ruleaction) {
                // Dropping the code from both lists lets a fresh detection of this rule alert
                // again.
                AppSyrovioInteractor.receivedVulnerabilityCallbackFlagList.remove(rule.ruleid)
                AppSyrovioInteractor.skipVulnerabilitiesFlagList.remove(rule.ruleid)
            }
        }
    }
}
