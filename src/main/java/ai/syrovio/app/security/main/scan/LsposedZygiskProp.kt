/*
 * Applies the same boot-attestation skip as the JIT check. It then reports the rule as unsafe when
 * ScanCore.propConfigVerification() returns true, and logs any exception with its stack trace.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.NativeInteractor
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule

import android.util.Log

suspend fun lsposedZygiskProp(rule: Rule) {
    try {
        Log.i(ScanCore.TAG, "Sanity_test..200")
        val bootRes = ScanCore.bootChecker()
        if (AppSyrovioInteractor.bootAttestation != null && (AppSyrovioInteractor.bootAttestation!!.attestationResInfo == NativeInteractor.str305() && bootRes.isEmpty())) {
            return
        }
        if (ScanCore.propConfigVerification())
            // The detail sent is just ScanUtils.dInfo, with no result text in front of it.
            ScanUtils.handleUnSafeResponse(rule, ScanUtils.dInfo)
    }
    catch (ex:Exception){
        LogUtil.error(ScanCore.TAG,ex.toString(),ex)
    }
}
