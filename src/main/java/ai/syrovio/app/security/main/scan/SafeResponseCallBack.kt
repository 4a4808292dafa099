/*
 * Builds a Response for the stored rule with the given id and passes it to
 * eventListener.safeResponse. Its third field comes from getStResult with str3. A missing rule or
 * listener does nothing, and null description fields throw and are logged.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.NativeInteractor
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.shouldnotobfuscated.dto.Response

internal fun safeResponseCallBack(ruleId: Int) {
    try {
        val rule =
            AppSyrovioInteractor.scanAlertsInstance!!.getSingleRuleFormDB(ruleId)
        if (rule != null) {
            val response = Response(
                rule.ruleid,
                rule.title,
                ScanUtils.getStResult(AppSyrovioInteractor.mAppContext, NativeInteractor.str3()),
                rule.msg,
                rule.ruleaction,
                rule.shortdescription!!,
                rule.recommendation!!,
                rule.redirecturl!!
            )
            AppSyrovioInteractor.eventListener?.safeResponse(response)
        }
    } catch (e: Exception) {
        LogUtil.error(ScanUtils.TAG, e.message.toString(), e)
    }
}
