package ai.syrovio.app.security.common.helper

import ai.syrovio.app.security.common.helper.SDKConstants.APPLICATION_DEBUG_MODE_ENABLED_CODE
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.main.scan.checkDebuggingMode

import android.app.Activity
import android.content.Context

/**
 * Timing and debug-mode helpers of the scan.
 */
object Logger {

    /**
     * Runs the debug-mode check with the stored debugging rule, if the rule config has one.
     */
    fun appDebugging(context: Context?, activity: Activity) {
        // Null when there are no scan alerts yet or the rule is not stored.
        val rule = AppSyrovioInteractor.scanAlertsInstance?.getSingleRuleFormDB(APPLICATION_DEBUG_MODE_ENABLED_CODE)
        // Without a context the check is skipped and only logged.
        if (context != null && rule != null) {
            checkDebuggingMode(context, rule)
        } else {
            LogUtil.info("AppDebug-TestScan", "${activity.localClassName}: rule not configured")
        }
    }

    /**
     * True when the average cipher time is above the threshold, which a hooked cipher shows.
     */
    fun avgDofinal(avgTime: Int, context: Context?, threshold: Int): Boolean {
        LogUtil.info("TimerOFAvg", "${context?.packageName} avg $avgTime threshold $threshold")
        // Strictly greater, so an equal average passes: 12 against 10 gives true, and 10 against
        // 10 gives false.
        return avgTime > threshold
    }
}
