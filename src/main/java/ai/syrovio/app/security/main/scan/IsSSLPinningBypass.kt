package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.AppEndPoints
import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.SDKConstants
import ai.syrovio.app.security.common.helper.SharedPreferenceHelper
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule

fun isSSLPinningBypass(url: String) {
    try {
        var rule: Rule? = null
        if (AppSyrovioInteractor.scanAlertsInstance != null) {
            rule = AppSyrovioInteractor.scanAlertsInstance!!.getSingleRuleFormDB(SDKConstants.SSL_BYPASS_CODE)
        }
        if (rule != null) {
            if (!SharedPreferenceHelper.instance!!.getHandShake()) {
                if (url.contains(AppEndPoints.API_JTOKEN) && !AppSyrovioInteractor.checkServerTrustCertificate) {
                    ScanUtils.handleUnSafeResponse(rule, "")
                }
            } else {
                if (url.contains("doAffirmation") && !AppSyrovioInteractor.checkServerTrustCertificate) {
                    ScanUtils.handleUnSafeResponse(rule, "")
                }
            }
        }
    } catch (error: java.lang.Exception) {
        LogUtil.error(ScanCore.TAG, error.toString())
    }
}
