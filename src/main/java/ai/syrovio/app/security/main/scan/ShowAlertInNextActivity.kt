/*
 * Shows pending vulnerability alerts on the current activity for codes that were reported by
 * callback and are neither skipped nor excluded by the caller. The remaining codes are matched
 * against the rule configs stored for "next Screen", taken in ascending numeric rule ID order, and
 * each match becomes a Response. Non-threat matches are handed to the UI thread, where
 * ScanUtils.isCloseFlag limits further alerts once a close-type alert has been shown. Nothing
 * happens while a bottom sheet is showing, and exceptions are logged.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.NativeInteractor
import ai.syrovio.app.security.common.helper.SDKConstants
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.shouldnotobfuscated.dto.Response
import ai.syrovio.app.security.sqlsingleton.SQLDataSingleton

suspend fun showAlertInNextActivity(excludedCodes: List<Int>) {
    try {
        if (ScanCore.isBottomSheetShowing()) {
            return
        }
        // minus drops every occurrence of each skipped code: received [3, 5, 5, 7] with skip [5]
        // gives [3, 7].
        var filteredList = AppSyrovioInteractor.receivedVulnerabilityCallbackFlagList.minus(AppSyrovioInteractor.skipVulnerabilitiesFlagList.toSet())
        if (excludedCodes.isNotEmpty()) {
            LogUtil.info("ShownxtActivity","$excludedCodes")

            filteredList = filteredList.minus(excludedCodes.toSet())
        }
        LogUtil.info("ShownxtActivity", "=====res${AppSyrovioInteractor.receivedVulnerabilityCallbackFlagList}")
        LogUtil.info("ShownxtActivity","=====$filteredList")

        if (filteredList.isNotEmpty()) {
            val ruleConfigs = SQLDataSingleton.getInstance().getAllRuleConfigs("next Screen")
            if (ruleConfigs.isEmpty()) {
                return
            }

            // ruleid is a string; a non-numeric value makes toInt throw, which ends the whole pass
            // in the catch below.
            val sorted = ruleConfigs.sortedBy { it.ruleid.toInt() }

            sorted.forEach {


                filteredList.forEach { vulnerabilityCode ->

                    if (it.ruleid.toInt() == vulnerabilityCode) {




                        val response = Response(
                            it.ruleid.toInt(),
                            it.title,
                            ScanUtils.getStResult(AppSyrovioInteractor.mAppContext, NativeInteractor.str9()),
                            it.msg,
                            it.ruleaction,
                            it.shortdescription!!,
                            it.recommendation!!,
                            it.redirecturl!!
                        )
                        if (it.ruleaction != SDKConstants.THREAT_ACTION && response.vulnerabilityCode !in AppSyrovioInteractor.skipVulnerabilitiesFlagList) {
                            LogUtil.info("Appprotectt",response.vulnerabilityCode.toString())

                            // With no current activity, the safe call skips the alert entirely.
                            AppSyrovioInteractor.currentActivity?.runOnUiThread {
                                // A close-type action sets isCloseFlag before its alert, so the
                                // check below is then false and the alert is not shown twice;
                                // while the flag stays true, later matches show nothing.
                                if (response.vulnerabilityActionRequired == ScanUtils.getStResult(AppSyrovioInteractor.mAppContext, NativeInteractor.str307())) {
                                    LogUtil.info(ScanUtils.TAG, "Close And Clear App Data  " + "Scautils:" + response.vulnerabilityCode + ":")

                                    if (!ScanUtils.isCloseFlag) {
                                        ScanUtils.isCloseFlag = true
                                        AppSyrovioInteractor.scanAlertsInstance!!.anyForceClose = false
                                        ScanUtils.scanAndShowAlerts(response, it)
                                    }
                                }
                                if (!ScanUtils.isCloseFlag) {
                                    AppSyrovioInteractor.scanAlertsInstance!!.anyForceClose = false
                                    ScanUtils.scanAndShowAlerts(response, it)
                                }
                            }
                        } else {
                            LogUtil.info("Appprotectt","Skipping   alert")
                        }

                        // Logged for every match, including threat rules that got no alert.
                        LogUtil.info("FinalAlert", "**Match" + it.ruleid + "==" + vulnerabilityCode)

                    }

                }

            }


        } else {
            LogUtil.info("Appprotectt","No Need To Show Alert")
        }
    } catch (ex: Exception) {
        LogUtil.error(ScanUtils.TAG, "isShowAlertInNxtActivity::Error $ex", ex)
    }
}
