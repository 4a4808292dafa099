/*
 * Stamps an internet-call rule with session ID, time and threat flag, then builds a Response from
 * it. It then either saves the rule and notifies the listener or, for a threat rule, marks the
 * code and saves.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.NativeInteractor
import ai.syrovio.app.security.common.helper.SDKConstants
import ai.syrovio.app.security.common.helper.SharedPreferenceHelper
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.shouldnotobfuscated.dto.Response
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule

suspend fun reportInternetCallConnected(ruleObject: Rule){
    try {
        ruleObject.mobileSessionID =
            SharedPreferenceHelper.getInstance()!!.uniqueMobileSessionID
        ruleObject.threatDateAndTime = ScanUtils.vulnerabilityFoundTime()
        ruleObject.threatDetectedFlag =
            SharedPreferenceHelper.getInstance()!!.threatDetectedFlag
        // The result field is not assigned here, unlike in the other two reporters, so the rule
        // keeps whatever result it already had.
        val res = Response(
            ruleObject.ruleid, ruleObject.title, ScanUtils.getStResult(
                AppSyrovioInteractor.mAppContext,
                NativeInteractor.str9()
            ), ruleObject.msg, ruleObject.ruleaction, ruleObject.shortdescription!!,
            ruleObject.recommendation!!, ruleObject.redirecturl!!
        )
        // A code present on either list blocks both the save and the listener call for a
        // non-threat rule; a threat rule is saved on each call whatever the lists hold.
        if ((ruleObject.ruleaction != SDKConstants.THREAT_ACTION) &&
            !AppSyrovioInteractor.skipVulnerabilitiesFlagList.contains(res.vulnerabilityCode) && !AppSyrovioInteractor.receivedVulnerabilityCallbackFlagList.contains(res.vulnerabilityCode)
        ) {


            ScanUtils.scanDBHelper.saveVulnerabilityDetectedData(ruleObject)
            AppSyrovioInteractor.eventListener?.onEventNotified(res)

        } else if (ruleObject.ruleaction == SDKConstants.THREAT_ACTION) {
            // The code is marked before the save, so if saving throws, the mark stays while
            // nothing is stored.
            AppSyrovioInteractor.receivedVulnerabilityCallback(res.vulnerabilityCode!!)
            ScanUtils.scanDBHelper.saveVulnerabilityDetectedData(ruleObject)
        }
    } catch (e: Exception) {
        // The error is only logged and not rethrown.
        LogUtil.error(ScanUtils.TAG, ">>>>>>>>>>>> isinternetCallConnected: Error: $e", e)
    }
}
