package ai.syrovio.app.security.main

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.main.scan.ScanDBHelper
import ai.syrovio.app.security.shouldnotobfuscated.database_v2.RuleConfigEntity_v2
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule

/**
 * After the server took the detections, removes the rows they were read from (matched by their
 * stored, encrypted rule id and session id).
 */
internal fun saveRulesDataCoroutine(encrptData: List<RuleConfigEntity_v2>, presenter: AppSyrovioInteractorPresenter, rules: List<Rule>) {
    try {
        val dao = ScanDBHelper.getInstance().vulnerabilityFoundDB_v2.vulnerabilityDAO_v2()
        for (row in encrptData) {
            // Deletes by the values exactly as read from the rows, so they match without
            // encrypting again.
            dao.deleteAllDataFromDatabase(row.ruleid, row.mobileSessionID)
        }
        LogUtil.info(presenter.TAG, "RulesResult sent and cleared: ${rules.size}")
    } catch (e: Exception) {
        LogUtil.error(presenter.TAG, e.toString(), e)
    }
}
