/*
 * Waits three seconds, then skips the check when the boot attestation result equals
 * NativeInteractor.str305() and bootChecker returns an empty result. Otherwise it reports the rule
 * when the native load flag is anything other than "G". It then runs ScanCore.findFridaSo while
 * appState is true. The delay sits outside the try, so cancellation reaches the caller, while
 * later exceptions are only logged.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.NativeInteractor
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.main.scan.ScanCore.TAG
import ai.syrovio.app.security.main.scan.ScanCore.findFridaSo
import ai.syrovio.app.security.main.scan.ScanUtils.handleUnSafeResponse
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule
import kotlinx.coroutines.delay

suspend fun findFridaSoDelayed(rule: Rule) {
    delay(3_000)
    try {
        val bootStatusCode = ScanCore.bootChecker()
        if (AppSyrovioInteractor.bootAttestation?.attestationResInfo == NativeInteractor.str305() && bootStatusCode.isEmpty()) {
            return
        }

        val fridaResult = NativeInteractor.fridaSoLoadedFlag
        LogUtil.info(TAG, "So-load:-$fridaResult")
        if (fridaResult != "G") {
            handleUnSafeResponse(
                rule = rule,
                data = "$fridaResult|${ScanUtils.dInfo}"
            )
        }
        if (AppSyrovioInteractor.appState) {
            findFridaSo(rule)
        }
    } catch (e: Exception) {
        LogUtil.error(TAG, "$e", e)
    }
}
