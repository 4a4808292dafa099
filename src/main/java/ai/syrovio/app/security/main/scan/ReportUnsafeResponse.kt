/*
 * Reports a failed rule check using a result text supplied by the caller. The rule is stamped with
 * the session ID, detection time, threat flag and that text, wrapped in a Response built against
 * AppSyrovioInteractor.mAppContext, then either recorded as a threat or saved and sent to the
 * listener. No Context argument is needed, because the context comes from
 * AppSyrovioInteractor.mAppContext.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.NativeInteractor
import ai.syrovio.app.security.common.helper.SDKConstants
import ai.syrovio.app.security.common.helper.SharedPreferenceHelper
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.shouldnotobfuscated.dto.Response
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule

internal fun reportUnsafeResponse(rule: Rule, resultInfo: String) {
    try {
        rule.apply {
            mobileSessionID = SharedPreferenceHelper.instance!!.uniqueMobileSessionID
            threatDateAndTime = ScanUtils.vulnerabilityFoundTime()
            threatDetectedFlag = SharedPreferenceHelper.instance!!.threatDetectedFlag
            result = resultInfo
        }
        val responseObj = Response(
            rule.ruleid,
            rule.title,
            ScanUtils.getStResult(
                AppSyrovioInteractor.mAppContext,
                NativeInteractor.str9()
            ),
            rule.msg,
            rule.ruleaction,
            rule.shortdescription!!,
            rule.recommendation!!,
            rule.redirecturl!!
        )
        // A THREAT_ACTION rule is saved even when its code is on the skip list and is never passed
        // to onEventNotified; the other branch notifies only codes found in neither list.
        when {
            rule.ruleaction == SDKConstants.THREAT_ACTION -> {
                AppSyrovioInteractor.receivedVulnerabilityCallback(responseObj.vulnerabilityCode!!)
                ScanUtils.scanDBHelper.saveVulnerabilityDetectedData(rule)
            }

            // skipped or already reported codes are neither saved nor notified
            !AppSyrovioInteractor.skipVulnerabilitiesFlagList.contains(responseObj.vulnerabilityCode) && !AppSyrovioInteractor.receivedVulnerabilityCallbackFlagList.contains(
                responseObj.vulnerabilityCode
            ) -> {
                ScanUtils.scanDBHelper.saveVulnerabilityDetectedData(rule)
                AppSyrovioInteractor.eventListener?.onEventNotified(responseObj)
            }
        }
    } catch (ex: Exception) {
        // A null shortdescription, recommendation or redirecturl throws while the Response is
        // built, before anything is saved or notified, and ends up here.
        LogUtil.error(ScanUtils.TAG, ">>>>>>>>>>>> isFridaServerRunning: Error: $ex", ex)
    }
}
