/*
 * Reports an installer finding for a rule and stores the installer string as the rule's result. It
 * stamps the rule with session ID, detection time and threat flag, then builds a Response whose
 * status text comes from the given context. Non-threat rules not in the skip or received lists are
 * saved and passed to the event listener. Threat rules record their code as received and are
 * saved. Any exception is caught and logged, including the NullPointerException from a null
 * shortdescription, recommendation or redirecturl.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.NativeInteractor
import ai.syrovio.app.security.common.helper.SDKConstants
import ai.syrovio.app.security.common.helper.SharedPreferenceHelper
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.shouldnotobfuscated.dto.Response
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule
import android.content.Context

internal suspend fun showAlertForUnknownSourceCheck(
    ruleObject: Rule,
    installer: String,
    context: Context,
) {
    try {
        ruleObject.mobileSessionID = SharedPreferenceHelper.getInstance()!!.getUniqueMobileSessionID()
        ruleObject.threatDateAndTime = ScanUtils.vulnerabilityFoundTime()
        ruleObject.threatDetectedFlag = SharedPreferenceHelper.getInstance()!!.getThreatDetectedFlag()
        // The saved record carries the installer value as its result, so the source is stored with
        // the finding.
        ruleObject.result = installer
        val response = Response(
            ruleObject.ruleid,
            ruleObject.title,
            ScanUtils.getStResult(context, NativeInteractor.str9()),
            ruleObject.msg,
            ruleObject.ruleaction, ruleObject.shortdescription!!,
            ruleObject.recommendation!!, ruleObject.redirecturl!!
        )
        if (ruleObject.ruleaction != SDKConstants.THREAT_ACTION
            && !AppSyrovioInteractor.skipVulnerabilitiesFlagList.contains(response.vulnerabilityCode)
            && !AppSyrovioInteractor.receivedVulnerabilityCallbackFlagList.contains(response.vulnerabilityCode)
        ) {
            ScanUtils.scanDBHelper.saveVulnerabilityDetectedData(ruleObject)
            AppSyrovioInteractor.eventListener?.onEventNotified(response)
        } else if (ruleObject.ruleaction == SDKConstants.THREAT_ACTION) {
            AppSyrovioInteractor.receivedVulnerabilityCallback(response.vulnerabilityCode!!)
            ScanUtils.scanDBHelper.saveVulnerabilityDetectedData(ruleObject)
        }
    } catch (e: Exception) {
        LogUtil.error(
            ScanUtils.TAG,
            ">>>>>>>>>>>> getTheInstallationSourceOfInstalledApps: Error: $e",
            e
        )
    }
}
