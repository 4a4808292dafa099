/*
 * Reports the ROOT_REVALIDATION_CODE rule as unsafe with the given result text followed by dInfo.
 * The rule is looked up first in the database, then in AppSyrovioInteractor.featureRuleList.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.SDKConstants
import ai.syrovio.app.security.main.AppSyrovioInteractor

import android.util.Log

suspend fun unSafeResponseForServerFlag(res: String) {
    try {
        Log.i(ScanCore.TAG, "Sanity_test..100")
        val rule = AppSyrovioInteractor.scanAlertsInstance!!.getSingleRuleFormDB(SDKConstants.ROOT_REVALIDATION_CODE)
        // The database rule wins. The return stops a matching featureRuleList entry from sending
        // the same result a second time.
        if (rule != null) {
            ScanUtils.handleUnSafeResponse(rule, "$res ${ScanUtils.dInfo}")
            return
        }
        ((AppSyrovioInteractor.featureRuleList)?.firstOrNull { it.ruleid == SDKConstants.ROOT_REVALIDATION_CODE })?.let { rule ->
            ScanUtils.handleUnSafeResponse(rule, "$res ${ScanUtils.dInfo}")
        } ?: run {
            LogUtil.info(ScanCore.TAG, "Rule not configured...")
        }
    } catch (ex: Exception) {
        LogUtil.error(ScanCore.TAG, ex.toString(), ex)
    }
}
