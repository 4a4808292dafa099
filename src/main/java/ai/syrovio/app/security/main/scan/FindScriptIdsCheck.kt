/*
 * Returns without checking when the boot attestation result equals NativeInteractor.str305() and
 * bootChecker returns an empty result. Otherwise it reads the flag from getcheckFopenFlag and
 * reports any value other than "G", together with device info. It runs at once, without a delay,
 * and logs any exception it meets.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.NativeInteractor
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.main.scan.ScanCore.TAG
import ai.syrovio.app.security.main.scan.ScanUtils.handleUnSafeResponse
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule

fun findScriptIdsCheck(rule: Rule) {
    try {
        val bootStatusCode = ScanCore.bootChecker()
        if (AppSyrovioInteractor.bootAttestation?.attestationResInfo == NativeInteractor.str305() && bootStatusCode.isEmpty()) {
            return
        }
        val scriptResult = NativeInteractor.getcheckFopenFlag()
        LogUtil.info(TAG, "Script:-$scriptResult")
        if (scriptResult != "G") {
            handleUnSafeResponse(
                rule,
                "$scriptResult|${ScanUtils.dInfo}"
            )
        }
    } catch (e: Exception) {
        LogUtil.error(TAG, "$e", e)
    }
}
