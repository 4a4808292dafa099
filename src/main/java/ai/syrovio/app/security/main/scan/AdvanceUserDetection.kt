/*
 * Acts only once a boot attestation exists. A result equal to NativeInteractor.str305() is just
 * logged. Any other result is logged, and if ScanCore reports the device suspicious, a stat of
 * /data/local/tmp is run through ShellExecutor and reported as unsafe for the rule.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.NativeInteractor
import ai.syrovio.app.security.common.helper.ShellExecutor
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule

internal suspend fun advanceUserDetection(rule: Rule) {
    try {
        // With no attestation yet, nothing is checked or logged.
        if (AppSyrovioInteractor.bootAttestation != null) {
            if (AppSyrovioInteractor.bootAttestation?.attestationResInfo == NativeInteractor.str305()) {
                LogUtil.info(
                    ScanCore.TAG,
                    "Attestation happened.. " + AppSyrovioInteractor.bootAttestation?.attestationResInfo
                )
            } else {
                LogUtil.info(
                    ScanCore.TAG,
                    "Attestation happened.. " + AppSyrovioInteractor.bootAttestation?.attestationResInfo
                )
                if (ScanCore.isDeviceSuspicious()) {
                    val res = ShellExecutor.executor(
                        "stat /data/local/tmp",
                        true
                    )
                    // The raw shell output is passed on as the unsafe-response detail.
                    ScanUtils.handleUnSafeResponse(rule, res)
                }
            }
        }
    } catch (e: Exception) {
        LogUtil.error(
            ScanCore.TAG,
            e.toString(),
            e
        )
    }
}
