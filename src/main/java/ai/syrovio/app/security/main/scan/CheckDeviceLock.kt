/*
 * Checks the device-lock rule with KeyguardManager.isDeviceSecure, which is true when a PIN,
 * pattern or password protects the device. For methodname "automaticLock", an unsecured device is
 * reported on a GlobalScope coroutine: the rule is stamped with session data, wrapped in a
 * Response and either recorded as a threat or saved and sent to onEventNotified. A secured device
 * instead gets a Response built from a different native string, passed straight to safeResponse.
 * Other method names do nothing. Two try blocks are needed because the coroutine runs after this
 * function returns.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.NativeInteractor
import ai.syrovio.app.security.common.helper.SDKConstants
import ai.syrovio.app.security.common.helper.SharedPreferenceHelper
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.shouldnotobfuscated.dto.Response
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule

import android.app.KeyguardManager
import android.content.Context

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal fun checkDeviceLock(context: Context, ruleObject: Rule) {
    try {
        // The cast throws if the service comes back null; the outer catch logs it, and no response
        // of either kind is sent.
        val keyguardManager: KeyguardManager =
            context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        LogUtil.info(ScanUtils.TAG, "isDeviceLockCheck1" + keyguardManager.isDeviceSecure)

        val isDeviceLockCheck: Boolean = keyguardManager.isDeviceSecure

        LogUtil.info(ScanUtils.TAG, "isDeviceLockCheck$isDeviceLockCheck")

        when (ruleObject.methodname) {
            "automaticLock" -> {

                if (!isDeviceLockCheck) {
                    // launch returns at once, so checkDeviceLock finishes before the report is
                    // saved or sent; the caller cannot wait on it, and the outer catch never sees
                    // failures raised inside it.
                    GlobalScope.launch {
                        // This inner catch is the only handler for the coroutine's work, including
                        // the NullPointerException thrown when shortdescription, recommendation or
                        // redirecturl is null.
                        try {
                            // Unlike the other two reporters, no result is set here, so the saved
                            // rule keeps whatever result it already held.
                            ruleObject.apply {
                                mobileSessionID = SharedPreferenceHelper.instance!!.uniqueMobileSessionID
                                threatDateAndTime = ScanUtils.vulnerabilityFoundTime()
                                threatDetectedFlag = SharedPreferenceHelper.instance!!.threatDetectedFlag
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
                            when {
                                // THREAT_ACTION rules are saved each time this runs, whatever the
                                // skip and callback lists contain, and they never reach
                                // onEventNotified.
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
                        } catch (ex: Exception) {
                            LogUtil.error(
                                ScanUtils.TAG,
                                ">>>>>>>>>>>> isDeviceLockCheck: Error: $ex",
                                ex
                            )
                        }
                    }

                } else {
                    // The secured case runs on the calling thread, saves nothing to the database,
                    // and passes str3 instead of str9 to getStResult for the third Response
                    // argument.
                    val responseObj = Response(
                        ruleObject.ruleid,
                        ruleObject.title,
                        ScanUtils.getStResult(
                            context,
                            NativeInteractor.str3()
                        ),
                        ruleObject.msg,
                        ruleObject.ruleaction,
                        ruleObject.shortdescription!!,
                        ruleObject.recommendation!!,
                        ruleObject.redirecturl!!
                    )
                    AppSyrovioInteractor.eventListener?.safeResponse(responseObj)
                }
            }
        }
    } catch (ex: Exception) {
        LogUtil.error(ScanUtils.TAG, ">>>>>>>>>>>> isDeviceLockCheck: Error: $ex", ex)
    }
}
