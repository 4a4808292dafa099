/*
 * Skips the check when the boot attestation result equals NativeInteractor.str305(). Otherwise it
 * waits three seconds and calls NativeInteractor.getDotTextFileHash(). Anything other than
 * "matched" is reported as unsafe together with ScanUtils.dInfo.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.NativeInteractor
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule

import kotlinx.coroutines.delay

internal suspend fun crcCalculationOfDotTextFile(rule: Rule) {
    try {
        if (AppSyrovioInteractor.bootAttestation?.attestationResInfo == NativeInteractor.str305()) {
            return
        }
        delay(3000L)
    } catch (e: Exception) {
        LogUtil.error(
            ScanCore.TAG,
            e.toString()
        )
        // A failure in the gate or the delay stops the check before the native call.
        return
    }
    try {
        val response: String = NativeInteractor.getDotTextFileHash()
        LogUtil.info(
            "responseDotTextFile",
            "" + response
        )
        // The comparison is exact and case-sensitive.
        if (response != "matched") {
            LogUtil.info(
                ScanCore.TAG,
                "CRC:-" + response
            )
            ScanUtils.handleUnSafeResponse(
                rule,
                "CRC:-" + response + "|" + ScanUtils.dInfo
            )
        }
    } catch (e: Exception) {
        LogUtil.error(
            ScanCore.TAG,
            e.toString()
        )
    }
}
