/*
 * Runs the Magisk signature check for a rule when boot attestation or the boot checker flags the
 * device; exceptions are logged, not rethrown.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.NativeInteractor
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule

import android.util.Log

internal suspend fun advanceRootDetection(rule: Rule) {
    try {
        Log.i(ScanCore.TAG, "Sanity_test..1")
        val bootCheckResponse = ScanCore.bootChecker()
        // A missing attestation also compares unequal to str305(), so the check runs then too.
        if (AppSyrovioInteractor.bootAttestation?.attestationResInfo != NativeInteractor.str305() || bootCheckResponse.isNotEmpty()) {
            ScanCore.verifyMagiskSignature(rule)
        }
    } catch (e: Exception) {
        LogUtil.error(
            ScanCore.TAG,
            e.toString(),
            e
        )
    }
}
