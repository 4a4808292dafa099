/*
 * After a 100 ms pause, a focus loss is reported only if the running activity name ends with the
 * current activity's class name. The rule is stamped with session, time and threat-flag values and
 * wrapped in a Response. Non-threat rules are saved and sent to the event listener unless their
 * code is in either skip list. Threat rules have their code marked as received and are saved, with
 * no listener call.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.NativeInteractor
import ai.syrovio.app.security.common.helper.SDKConstants
import ai.syrovio.app.security.common.helper.SharedPreferenceHelper
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.shouldnotobfuscated.dto.Response
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule
import kotlinx.coroutines.delay

/**
 * Runs when the window's focus changes. Reports are made only when focus is lost while the
 * current activity is still the running one.
 */
internal suspend fun screenOverlayFocusShiftCheck(
    hasFocus: Boolean,
    ruleObject: Rule,
) {
    delay(100)
    if (!hasFocus) {
        // The activity on screen: the application context is no Activity.
        if (ScanUtils.runningActivityName.endsWith(AppSyrovioInteractor.currentActivity!!.localClassName)) {
            // Stamps come before saving because saveVulnerabilityDetectedData receives this same
            // rule object.
            ruleObject.mobileSessionID = SharedPreferenceHelper.getInstance()!!.getUniqueMobileSessionID()
            ruleObject.threatDateAndTime = ScanUtils.vulnerabilityFoundTime()
            ruleObject.threatDetectedFlag = SharedPreferenceHelper.getInstance()!!.getThreatDetectedFlag()
            val response = Response(
                ruleObject.ruleid,
                ruleObject.title,
                ScanUtils.getStResult(
                    AppSyrovioInteractor.mAppContext,
                    NativeInteractor.str9()
                ),
                ruleObject.msg,
                ruleObject.ruleaction, ruleObject.shortdescription!!,
                ruleObject.recommendation!!, ruleObject.redirecturl!!
            )
            // A code already in the received list is neither saved nor sent again by this branch.
            if (ruleObject.ruleaction != SDKConstants.THREAT_ACTION
                && !AppSyrovioInteractor.skipVulnerabilitiesFlagList.contains(response.vulnerabilityCode)
                && !AppSyrovioInteractor.receivedVulnerabilityCallbackFlagList.contains(response.vulnerabilityCode)
            ) {
                ScanUtils.scanDBHelper.saveVulnerabilityDetectedData(ruleObject)
                AppSyrovioInteractor.eventListener?.onEventNotified(response)
            } else if (ruleObject.ruleaction == SDKConstants.THREAT_ACTION) {
                // The code is marked received before saving; the listener is not called.
                AppSyrovioInteractor.receivedVulnerabilityCallback(response.vulnerabilityCode!!)
                ScanUtils.scanDBHelper.saveVulnerabilityDetectedData(ruleObject)
            }
        }
    }
}
