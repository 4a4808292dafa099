/*
 * Handles a reverse-engineering check result for a rule id. It loads the rule, stamps it with
 * session id, detection time, threat flag and result, and builds a Response whose third field
 * comes from getStResult with str9. Non-threat rules absent from the skip and received lists are
 * saved and sent to onEventNotified. Threat-action rules are marked as received and saved without
 * that callback.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.NativeInteractor
import ai.syrovio.app.security.common.helper.SDKConstants
import ai.syrovio.app.security.common.helper.SharedPreferenceHelper
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.shouldnotobfuscated.dto.Response

internal fun reversEngineeringCheckCallback(ruleId: Int, result: String?) {
    try {
        // A null scanAlertsInstance or SharedPreferenceHelper instance throws at !! and is only
        // logged below.
        val rule =
            AppSyrovioInteractor.scanAlertsInstance!!.getSingleRuleFormDB(ruleId)
        if (rule != null) {
            rule.mobileSessionID =
                SharedPreferenceHelper.getInstance()!!.uniqueMobileSessionID
            rule.threatDateAndTime = ScanUtils.vulnerabilityFoundTime()
            rule.threatDetectedFlag =
                SharedPreferenceHelper.getInstance()!!.threatDetectedFlag
            rule.result = result
            // A null shortdescription, recommendation or redirecturl throws here, before anything
            // is saved or sent.
            val response = Response(
                rule.ruleid,
                rule.title,
                ScanUtils.getStResult(AppSyrovioInteractor.mAppContext, NativeInteractor.str9()),
                rule.msg,
                rule.ruleaction,
                rule.shortdescription!!,
                rule.recommendation!!,
                rule.redirecturl!!
            )
            // A non-threat code found in either list is neither saved nor notified; only the
            // fields set above change.
            if (rule.ruleaction != SDKConstants.THREAT_ACTION && !AppSyrovioInteractor.skipVulnerabilitiesFlagList.contains(
                    response.vulnerabilityCode
                ) && !AppSyrovioInteractor.receivedVulnerabilityCallbackFlagList
                    .contains(response.vulnerabilityCode)
            ) {
                ScanUtils.scanDBHelper.saveVulnerabilityDetectedData(
                    rule
                )
                AppSyrovioInteractor.eventListener?.onEventNotified(response)
            } else if (rule.ruleaction == SDKConstants.THREAT_ACTION) {
                // The code is recorded before saving; a null vulnerabilityCode throws and skips
                // the save.
                AppSyrovioInteractor.receivedVulnerabilityCallback(response.vulnerabilityCode!!)
                ScanUtils.scanDBHelper.saveVulnerabilityDetectedData(rule)
            }
        } else {
            LogUtil.info(ScanUtils.TAG, "Rule Id${ruleId}Not exists")
        }
    } catch (e: Exception) {
        LogUtil.error(ScanUtils.TAG, "Error: $e", e)
    }
}
