/*
 * Reports a rule as unsafe when the native JIT count is nonzero or ScanCore.exceptionHandler
 * returns text. The check is skipped when boot attestation matched and the boot checker found
 * nothing. Any exception is logged and swallowed.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.NativeInteractor
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule

suspend fun jitCacheCountValidation(rule: Rule) {
    try {
        val bootRes = ScanCore.bootChecker()
        // The skip needs both conditions: attestation info equal to NativeInteractor.str305() and
        // an empty bootChecker result. A null attestation never skips.
        if (AppSyrovioInteractor.bootAttestation != null && (AppSyrovioInteractor.bootAttestation!!.attestationResInfo == NativeInteractor.str305() && bootRes.isEmpty())) {
            return
        }
        val jitCount = NativeInteractor.jitCount
        LogUtil.info(ScanCore.TAG, "JIT_COUNT:-$jitCount")
        val res= ScanCore.exceptionHandler()
        if(jitCount!=0 || res.isNotEmpty()) {
            LogUtil.info("verifyCertificateChain", "JIT_COUNT:-$jitCount")
            // An empty exception result is sent as "G".
            ScanUtils.handleUnSafeResponse(rule,"JIT_COUNT:-$jitCount||ExceptionRes:-${res.ifEmpty { "G" }}|${ScanUtils.dInfo}")
        }
    }
    catch (ex:Exception){
        LogUtil.error(ScanCore.TAG,ex.toString())
    }
}
