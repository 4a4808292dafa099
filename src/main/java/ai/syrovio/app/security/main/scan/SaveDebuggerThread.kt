package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.SDKConstants
import ai.syrovio.app.security.main.AppSyrovioInteractor

/**
 * Reports a non-empty result against the rule stored under ANTI_DEBUGGER_PREVENTION_CODE through
 * handleUnSafeResponse. An empty result does nothing, and a missing rule is only logged. A null
 * scanAlertsInstance throws at !! and is logged.
 */
internal fun saveDebuggerThread(result: String) {
    try {
        if (result.isNotEmpty()) {
            val rule = AppSyrovioInteractor.scanAlertsInstance!!.getSingleRuleFormDB(SDKConstants.ANTI_DEBUGGER_PREVENTION_CODE)
            if (rule != null) {
                ScanUtils.handleUnSafeResponse(rule, result)
            } else {
                LogUtil.info("TAG", "==============>>Rule Id 214 Not Configured")
            }
        }
    } catch (e: Exception) {
        LogUtil.error("TAG", "==============>>saveDebuggerThread Error::$e", e)
    }
}
