/*
 * Reports the debugging-mode rule. It first logs whether the manifest debuggable flag is set. The
 * rule is reported only when AppSyrovioInteractor.isDebuggable() is true and methodname is
 * "isApplicationDebuggingModeEnabled": it is stamped with session data and a result, wrapped in a
 * Response, then either recorded as a threat or saved and sent to the listener. Every exception is
 * caught and logged, so a failing rule reports nothing.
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
import android.content.pm.ApplicationInfo

internal fun checkDebuggingMode(context: Context, ruleObject: Rule) {
    try {
        // The bit test keeps only FLAG_DEBUGGABLE (0x2), so flags of 0x6 give 0x6 and 0x2 = 0x2,
        // which is non-zero and logs "Yes"; this result is only logged and does not choose the
        // branch below.
        if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            LogUtil.info("AppDebug-TestScan", "Yes Debuggable")
        } else {
            LogUtil.info("AppDebug-TestScan", "No Not a Debuggable")
        }
        LogUtil.info("AppDebug-TestScan", "IsDebuggable : ${AppSyrovioInteractor.isDebuggable()}")

        // Only AppSyrovioInteractor.isDebuggable() decides whether the rule is reported; the flag
        // test above has no effect on it.
        if (AppSyrovioInteractor.isDebuggable()) {
            when (ruleObject.methodname) {
                "isApplicationDebuggingModeEnabled" -> {

                    // Stamping comes before the Response is built and before saving, so the stored
                    // rule carries this session ID, detection time, threat flag and the
                    // isDebugValue() text as its result.
                    ruleObject.apply {
                        mobileSessionID = SharedPreferenceHelper.instance!!.uniqueMobileSessionID
                        threatDateAndTime = ScanUtils.vulnerabilityFoundTime()
                        threatDetectedFlag = SharedPreferenceHelper.instance!!.threatDetectedFlag

                        result = AppSyrovioInteractor.isDebugValue().toString()
                    }
                    val responseObj = Response(
                        ruleObject.ruleid,
                        ruleObject.title,
                        ScanUtils.getStResult(
                            context,
                            NativeInteractor.str9()
                        ),
                        ruleObject.msg,
                        ruleObject.ruleaction,
                        ruleObject.shortdescription!!,
                        ruleObject.recommendation!!,
                        ruleObject.redirecturl!!
                    )
                    // A THREAT_ACTION rule registers its code through
                    // receivedVulnerabilityCallback and is saved without checking either list and
                    // without onEventNotified; only the other branch reaches the listener.
                    when {
                        ruleObject.ruleaction == SDKConstants.THREAT_ACTION -> {
                            AppSyrovioInteractor.receivedVulnerabilityCallback(responseObj.vulnerabilityCode!!)
                            ScanUtils.scanDBHelper.saveVulnerabilityDetectedData(ruleObject)
                        }

                        // skipped or already reported codes are neither saved nor notified
                        !AppSyrovioInteractor.skipVulnerabilitiesFlagList.contains(responseObj.vulnerabilityCode) && !AppSyrovioInteractor.receivedVulnerabilityCallbackFlagList.contains(
                            responseObj.vulnerabilityCode
                        ) -> {
                            ScanUtils.scanDBHelper.saveVulnerabilityDetectedData(ruleObject)
                            AppSyrovioInteractor.eventListener?.onEventNotified(responseObj)
                        }
                    }
                }

                else -> {
                    // Any other methodname is only logged: the rule is neither stamped nor
                    // reported.
                    LogUtil.info("AppDebug-TestScan", "Rule config not found")
                }
            }
        } else {
            LogUtil.info(
                ScanUtils.TAG,
                ">>>>>>>>>>>isApplicationDebuggingModeEnabled=========else::${context.applicationInfo?.flags}&&${ApplicationInfo.FLAG_DEBUGGABLE}"
            )
        }
    } catch (ex: Exception) {
        LogUtil.printException(ex)
    }
}
