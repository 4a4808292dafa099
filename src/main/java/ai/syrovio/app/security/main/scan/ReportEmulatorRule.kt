/*
 * Stamps a rule with session ID, detection time, threat flag and the supplied emulator result,
 * then builds a Response from it. A non-threat rule is saved and sent to the listener unless its
 * code is skipped or already called back. A threat rule is marked and saved without a listener
 * call.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.NativeInteractor
import ai.syrovio.app.security.common.helper.SDKConstants
import ai.syrovio.app.security.common.helper.SharedPreferenceHelper
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.shouldnotobfuscated.dto.Response
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule

suspend fun reportEmulatorRule(ruleObject: Rule, emulatorResult: String){
    try {
        ruleObject.mobileSessionID =
            SharedPreferenceHelper.getInstance()!!.uniqueMobileSessionID
        ruleObject.threatDateAndTime = ScanUtils.vulnerabilityFoundTime()
        ruleObject.threatDetectedFlag =
            SharedPreferenceHelper.getInstance()!!.threatDetectedFlag
        // The caller's text is stored as given, whereas the Frida report builds its own.
        ruleObject.result = emulatorResult
        val res = Response(
            ruleObject.ruleid, ruleObject.title, ScanUtils.getStResult(
                AppSyrovioInteractor.mAppContext,
                NativeInteractor.str9()
            ), ruleObject.msg, ruleObject.ruleaction, ruleObject.shortdescription!!,
            ruleObject.recommendation!!, ruleObject.redirecturl!!
        )
        // A non-threat rule whose code is on either list falls through both branches and is
        // neither saved nor sent.
        if ((ruleObject.ruleaction != SDKConstants.THREAT_ACTION) &&
            !AppSyrovioInteractor.skipVulnerabilitiesFlagList.contains(res.vulnerabilityCode) && !AppSyrovioInteractor.receivedVulnerabilityCallbackFlagList.contains(res.vulnerabilityCode)
        ) {


            ScanUtils.scanDBHelper.saveVulnerabilityDetectedData(ruleObject)
            AppSyrovioInteractor.eventListener?.onEventNotified(res)

        } else if (ruleObject.ruleaction == SDKConstants.THREAT_ACTION) {
            AppSyrovioInteractor.receivedVulnerabilityCallback(res.vulnerabilityCode!!)
            ScanUtils.scanDBHelper.saveVulnerabilityDetectedData(ruleObject)
        }


    } catch (e: Exception) {
        // Any failure, including a null text hit by !!, is only logged, so the caller cannot tell
        // the report failed.
        LogUtil.error(ScanUtils.TAG, ">>>>>>>>>>>> isEmulator: Error: $e", e)
    }
}
