/*
 * Adds a ScanCore check that reports the rule as unsafe when the native Dalvik dex lookup finds
 * something or either native debuggable flag reads 1, unless boot attestation lets it skip;
 * exceptions are only logged.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.NativeInteractor
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule

internal fun ScanCore.verifyDevZeroDebugFlag(rule: Rule) {
    try {
        val bootCheckResponse = ScanCore.bootChecker()
        // Skips only when attestation exists, its result equals NativeInteractor.str305() and
        // bootChecker returned an empty string.
        if ((AppSyrovioInteractor.bootAttestation != null && AppSyrovioInteractor.bootAttestation!!.attestationResInfo == NativeInteractor.str305() && bootCheckResponse.length == 0)) {
            return
        }
        val result = NativeInteractor.getDalivikDexRes()
        LogUtil.info(TAG, "Dalvik-Dex:-$result")
        LogUtil.info(TAG, "Debuggable-Ro-" + NativeInteractor.debuggableRo())
        LogUtil.info(TAG, "persistDebuggable-" + NativeInteractor.persistDebuggable())
        // Any one of the three signals is enough; each flag is read again for the report.
        if (result != "Not-found" || NativeInteractor.debuggableRo() == 1 || NativeInteractor.persistDebuggable() == 1) {
            ScanUtils.handleUnSafeResponse(
                rule,
                "Dalvik-Dex:-" + result + "||Debuggable-Ro-" + NativeInteractor.debuggableRo() + "||persistDebuggable-" + NativeInteractor.persistDebuggable()
                        + "|" + ScanUtils.dInfo
            )
        }

    } catch (e: Exception) {
        LogUtil.error(TAG, e.toString())
    }
}
