/*
 * Times eight ScanCore.simulateEncDec calls on ever longer inputs, averages them and lets
 * Logger.avgDofinal judge the average against thresholds, reporting an unsafe response when it
 * says so. A null rule still runs the timing and logs the average but reports nothing. Thresholds
 * come from the rule's addparmsList, then the scan database by rule id, then a default of 100.
 * Exceptions and UnsatisfiedLinkError are logged at info level only.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.BuildConfig
import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.Logger
import ai.syrovio.app.security.common.helper.SDKConstants
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.shouldnotobfuscated.dto.Params
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule

import android.widget.Toast

import com.google.gson.Gson

internal suspend fun cipherAttackDetection(rule: Rule?) {
    try {
        val loopCondition = 8
        val timeNano: Long = System.currentTimeMillis()
        // The seed is the first three digits of the current epoch milliseconds.
        var str = timeNano.toString().substring(0, 3)
        val column1 = ScanCore.simulateEncDec("1" + str)
        // Each step multiplies the length, giving 3, 6, 18, 72, 360, 2160, 15120 and then 120960
        // characters, each prefixed with its column digit.
        str = str + str
        val column2 = ScanCore.simulateEncDec("2" + str)
        str = str + str + str
        val column3 = ScanCore.simulateEncDec("3" + str)
        str = str + str + str + str
        val column4 = ScanCore.simulateEncDec("4" + str)
        str = str + str + str + str + str
        val column5 = ScanCore.simulateEncDec("5" + str)
        str = str + str + str + str + str + str
        val column6 = ScanCore.simulateEncDec("6" + str)
        str = str + str + str + str + str + str + str
        val column7 = ScanCore.simulateEncDec("7" + str)
        str = str + str + str + str + str + str + str + str
        val column8 = ScanCore.simulateEncDec("8" + str)
        // This is the mean over the eight columns, so loopCondition must match the number of
        // columns summed.
        val avgTime = (column1 + column2 + column3 + column4 + column5 + column6 + column7 + column8) / loopCondition
        LogUtil.info(
            ScanCore.TAG,
            "Avg--> " + avgTime
        )
        if(rule != null) {
            if (BuildConfig.FLAVOR == SDKConstants.FLAVOR_ONLINE_DEV) {
                AppSyrovioInteractor.currentActivity?.runOnUiThread {
                    Toast.makeText(
                        AppSyrovioInteractor.currentActivity,
                        "Avg:" + avgTime,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            val rList = rule.addparmsList ?: ArrayList<Params>()
            val paramsList = rList.ifEmpty { ScanDBHelper.getInstance().getParamsUsingRuleId_v2(rule.ruleid) }
                LogUtil.info("TimerOFAvg", "" + Gson().toJson(paramsList));

                val avgTimeRes =
                if(paramsList.isNotEmpty())
                {
                    var res = false
                    for(params in paramsList)
                    {
                        LogUtil.info("TimerOFAvg", "" + params.addpar1!!.toInt() )
                        // With res on the right of ||, avgDofinal is called for every threshold
                        // even after one returns true, so the result is true if any threshold
                        // flags the average; a null addpar1 throws and ends in the catch.
                        res = Logger.avgDofinal(avgTime.toInt(), AppSyrovioInteractor.mAppContext, params.addpar1!!.toInt()) || res

                    }
                    res
                }
            else
                {
                    LogUtil.info("TimerOFAvg", "100" )
                    Logger.avgDofinal(avgTime.toInt(), AppSyrovioInteractor.mAppContext, 100)
                }

            if (avgTimeRes) {
                ScanUtils.handleUnSafeResponse(rule, "avg time is " + avgTime)
            }
        }
    } catch (e: UnsatisfiedLinkError) {
        LogUtil.info(
            "cipherAttackDetection",
            e.toString()
        )
    } catch (e: Exception) {
        LogUtil.info(
            "cipherAttackDetection",
            e.toString()
        )
    }
}
