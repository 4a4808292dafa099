/*
 * Looks up the ROOT_DETECTION_V3 rule in the database and, if it exists, reports it as unsafe. The
 * detail is three pipe-separated parts: a mount message or "G", the native server log or "G", then
 * dInfo.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.NativeInteractor
import ai.syrovio.app.security.common.helper.SDKConstants
import ai.syrovio.app.security.main.AppSyrovioInteractor

suspend fun onServiceConnectedMagisk(bIsMagisk: Boolean) {
    try {
        // A null scanAlertsInstance throws here, and the catch below logs it.
        AppSyrovioInteractor.scanAlertsInstance!!.getSingleRuleFormDB(SDKConstants.ROOT_DETECTION_V3)?.let { rule ->
            ScanUtils.handleUnSafeResponse(
                rule,
                "${if (bIsMagisk) "magiskMount info path exit" else "G"}|${NativeInteractor.printServerLog().ifEmpty { "G" }}|${ScanUtils.dInfo}"
            )
        }
    } catch (ex: Exception) {
        LogUtil.error(ScanCore.TAG, "Exception :: ${ex.message}", ex)
    }
}
