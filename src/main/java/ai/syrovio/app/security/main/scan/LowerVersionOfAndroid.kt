/*
 * Compares the device's Android major release with a blocking version taken from the rule's
 * parameters. It reports SDKConstants.OS through handleUnSafeResponse when the device is at or
 * below that version. Parameters come from rule.addparmsList, or from the database by rule id when
 * that list is null or empty.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.SDKConstants
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule

import android.os.Build

import com.google.gson.Gson

internal fun lowerVersionOfAndroid(rule: Rule) {
    try {
        // ifEmpty covers an empty list and the elvis covers a null one, and both read the
        // database.
        val paramsList = rule.addparmsList?.ifEmpty {
            ScanUtils.scanDBHelper.getParamsUsingRuleId_v2(rule.ruleid)
        } ?: ScanUtils.scanDBHelper.getParamsUsingRuleId_v2(rule.ruleid)
         LogUtil.info("VersionCheck", "${Gson().toJson(paramsList)}")
        if (paramsList.isNotEmpty()) {
            // the last configured parameter decides the blocking version
            var minOSVersion = 0
            // Each parameter overwrites minOSVersion, so only the last counts: "12.1" gives 12 and
            // "11" gives 11. A null or non-numeric addpar1 throws, is caught below, and nothing is
            // reported.
            paramsList.forEach {
                if (it.addpar1!!.contains(".")) {
                    minOSVersion = it.addpar1!!.split(".")[0].toInt()
                } else {
                    minOSVersion = it.addpar1!!.toInt()
                }
                LogUtil.info(ScanUtils.TAG, ">>>>>>>>>>>> lowerVersionOfAndroid: Bolcking Version:Android :-$minOSVersion")
            }
            // RELEASE "13" gives 13 and "8.1.0" gives 8; a non-numeric release throws
            // NumberFormatException and ends the check.
            val currentOSVersion =
                if (Build.VERSION.RELEASE.contains(".")) {
                    val majorVersion = Build.VERSION.RELEASE.split(".").get(0).toInt()
                    LogUtil.info(
                        ScanUtils.TAG,
                        ">>>>>>>>>>>> lowerVersionOfAndroid: current  Version:Android :- ${Build.VERSION.RELEASE} "
                    )
                    majorVersion
                } else {
                    Build.VERSION.RELEASE.toInt()
                }
            LogUtil.info(ScanUtils.TAG, ">>>>>>>>>>>> lowerVersionOfAndroid: current  Version:Android Final :- $currentOSVersion")

            // Equal counts as unsafe: blocking version 12 reports on a device running 12 but not
            // on 13.
            if (minOSVersion >= currentOSVersion) {
                LogUtil.info(ScanUtils.TAG, ">>>>>>>>>>>> lowerVersionOfAndroid: UnSafe Response")
                ScanUtils.handleUnSafeResponse(rule, SDKConstants.OS)
            } else {
                LogUtil.info(ScanUtils.TAG, ">>>>>>>>>>>> lowerVersionOfAndroid: Safe Response")

            }
        } else {
            LogUtil.info(ScanUtils.TAG, ">>>>>>>>>>>> lowerVersionOfAndroid:  is Empty")

        }
    } catch (e: Exception) {
        LogUtil.error(ScanUtils.TAG, e.toString(), e)
    }
}
