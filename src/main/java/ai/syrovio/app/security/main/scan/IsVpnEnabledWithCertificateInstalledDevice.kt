package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule

import android.content.Context

fun isVpnEnabledWithCertificateInstalledDevice(context: Context, rule: Rule?) {
    try {
        if (ScanUtils.isVPNEnabled(context) && ScanUtils.hasCertificateInstalled(context).length > 0){
            ScanUtils.handleUnSafeResponse(rule,ScanUtils.hasCertificateInstalled(context))
        }
    } catch (error: java.lang.Exception) {
        LogUtil.error(ScanCore.TAG, "" + error)
    }
}
