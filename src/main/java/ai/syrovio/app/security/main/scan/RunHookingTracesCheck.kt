/*
 * Waits three seconds, then runs a boot check, a native session check and, while the app state is
 * set, a hooking-trace scan for one rule.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.NativeInteractor
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule
import kotlinx.coroutines.delay

suspend fun runHookingTracesCheck(rule: Rule) {
    delay(3000)
    try {

            val bootCheckError = ScanCore.bootChecker()
            // Skips everything, the hooking scan included, when the attestation matches the native
            // reference and the boot check reports no error.
            if (AppSyrovioInteractor.bootAttestation!=null && AppSyrovioInteractor.bootAttestation!!.attestationResInfo==NativeInteractor.str305()&& bootCheckError.isEmpty())return
           LogUtil.info(ScanCore.TAG,"Empty_Maps:-"+NativeInteractor.sessionVerify())
            val emptyMaps = NativeInteractor.sessionVerify()
            if (emptyMaps != "failed" && !ScanCore.controlFlagForEmptyEntries) {
                // The flag is set before reporting, so the report happens once while the flag
                // stays true.
                ScanCore.controlFlagForEmptyEntries = true
                ScanUtils.handleUnSafeResponse(
                    rule,
                    "Empty:-$emptyMaps" + "|" + ScanUtils.dInfo + "|" + bootCheckError
                )
            }
        if (AppSyrovioInteractor.appState) {

            ScanCore.hasHookingTraces(rule)

        }
    }catch (ex:UnsatisfiedLinkError){
        // UnsatisfiedLinkError is an Error, not an Exception, so it needs this separate catch.
        LogUtil.error(ScanCore.TAG,">>>>>>>>>>>> newFridaVerify: Error: $ex")
    }catch (ex:Exception){
        LogUtil.error(ScanCore.TAG,">>>>>>>>>>>> newFridaVerify: Error: $ex", ex)
    }
}
