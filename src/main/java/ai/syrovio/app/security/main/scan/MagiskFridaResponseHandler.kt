/*
 * Reports the stored ScanCore.magiskFridaRule as unsafe with the given output plus dInfo, but only
 * while isMagiskFridaRuleCalled is still false. Otherwise it just logs.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil

suspend fun magiskFridaResponseHandler(output: String) {
    try {
        if (ScanCore.magiskFridaRule != null && !ScanCore.isMagiskFridaRuleCalled) {
            LogUtil.info(ScanCore.TAG, "isMagiskFridaIdentify:-$output")
            // The flag is set before reporting, so a repeat call skips it even if
            // handleUnSafeResponse throws.
            ScanCore.isMagiskFridaRuleCalled = true
            ScanUtils.handleUnSafeResponse(
                ScanCore.magiskFridaRule!!,
                "$output|${ScanUtils.dInfo}"
            )
        } else {
            LogUtil.info(ScanCore.TAG, "Rule Not config")
        }
    }catch (ex:Exception){
        LogUtil.error(ScanCore.TAG, ex.toString())
    }
}
