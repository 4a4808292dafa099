/*
 * Waits three seconds, then reads the Frida detection value on ScanUtils. If it differs from
 * NO_FRIDA_SERVER, a separate coroutine fills the rule with session, time, flag and result fields.
 * That coroutine then either saves the rule and notifies the listener, or records a threat
 * callback and saves. After the check, the function returns when appState is false, and otherwise
 * hands the same rule to ScanUtils.isFridaServerRunning. Exceptions and UnsatisfiedLinkError are
 * logged rather than thrown.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.NativeInteractor
import ai.syrovio.app.security.common.helper.SDKConstants
import ai.syrovio.app.security.common.helper.SharedPreferenceHelper
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.shouldnotobfuscated.dto.Response
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun checkFridaServerRunning(fridaRuleObject: Rule){
    // Suspends for 3000 ms before the check without blocking a thread.
    delay(3000)
    try {

        try {
            // Any value other than NO_FRIDA_SERVER is treated as a detection and reported.
            if (ScanUtils.detectIsFridaRunning != ScanUtils.NO_FRIDA_SERVER) {
                // GlobalScope ties the report to no caller, so cancelling the caller does not
                // cancel it. The block reads detectIsFridaRunning again, so the result reflects
                // the value at that later moment.
                GlobalScope.launch {
                    try {


                        fridaRuleObject.mobileSessionID =
                            SharedPreferenceHelper.getInstance()!!.uniqueMobileSessionID
                        fridaRuleObject.threatDateAndTime = ScanUtils.vulnerabilityFoundTime()
                        fridaRuleObject.threatDetectedFlag =
                            SharedPreferenceHelper.getInstance()!!.threatDetectedFlag
                        // Joins the detection value and dInfo with "|-|"; values A and B give
                        // "A|-|B".
                        fridaRuleObject.result =
                            "${ScanUtils.detectIsFridaRunning}|-|${ScanUtils.dInfo}"
                        // The !! on the three optional texts throws on null, and the inner catch
                        // logs it, so nothing is saved or sent for that detection.
                        val res =
                            Response(
                                fridaRuleObject.ruleid,
                                fridaRuleObject.title,
                                ScanUtils.getStResult(
                                    AppSyrovioInteractor.mAppContext,
                                    NativeInteractor.str9()
                                ),
                                fridaRuleObject.msg,
                                fridaRuleObject.ruleaction,
                                fridaRuleObject.shortdescription!!,
                                fridaRuleObject.recommendation!!,
                                fridaRuleObject.redirecturl!!
                            )
                        // A non-threat rule is saved and sent only if its code is on neither the
                        // skip list nor the called-back list; a threat rule ignores both lists.
                        if ((fridaRuleObject.ruleaction != SDKConstants.THREAT_ACTION) &&
                            !AppSyrovioInteractor.skipVulnerabilitiesFlagList.contains(res.vulnerabilityCode) && !AppSyrovioInteractor.receivedVulnerabilityCallbackFlagList.contains(res.vulnerabilityCode)
                        ) {


                            ScanUtils.scanDBHelper.saveVulnerabilityDetectedData(
                                fridaRuleObject
                            )
                            AppSyrovioInteractor.eventListener?.onEventNotified(res)

                        } else if (fridaRuleObject.ruleaction == SDKConstants.THREAT_ACTION) {
                            AppSyrovioInteractor.receivedVulnerabilityCallback(res.vulnerabilityCode!!)
                            ScanUtils.scanDBHelper.saveVulnerabilityDetectedData(
                                fridaRuleObject
                            )
                        }

                    } catch (e: Exception) {
                        LogUtil.error(
                            ScanUtils.TAG,
                            ">>>>>>>>>>>> isFridaServerRunning: Error: $e",
                            e
                        )
                    }
                }
            }

            // Keep polling only while the app is in the foreground
            if (!AppSyrovioInteractor.appState) {
                return
            }
            // Runs only while appState is true, with the same rule object the launched coroutine
            // may still be writing.
            ScanUtils.isFridaServerRunning(fridaRuleObject)
        } catch (ex: UnsatisfiedLinkError) {
            // UnsatisfiedLinkError is an Error, not an Exception, so it needs its own catch.
            LogUtil.error(ScanUtils.TAG, ">>>>>>>>>>>> loadFridalib: Error: $ex")
        }
    } catch (e: Exception) {
        LogUtil.error(ScanUtils.TAG, ">>>>>>>>>>>> loadFridalib: Error: $e", e)
    }
}
