/*
 * Reports the rule as unsafe only when an attestation object exists, its result differs from the
 * native reference value, and the device is seen as a rooted virtual device. A missing attestation
 * object or a matching result only logs. Exceptions are logged and swallowed.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.NativeInteractor
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule

internal suspend fun unSecureDeviceWithFeaturesCheck(ruleObject: Rule) {
    try {
        if (AppSyrovioInteractor.bootAttestation != null) {
            val attestationResInfo =
                AppSyrovioInteractor.bootAttestation!!.attestationResInfo
            if (attestationResInfo.equals(NativeInteractor.str305())) {
                LogUtil.info("NewAtTest", "Attestation happened.. $attestationResInfo")
            } else if (ScanCore.isRootedVirtualDevice()) {
                LogUtil.info(
                    "NewAtTest",
                    "Attestation happened.. $attestationResInfo Dev-option enabled"
                )
                // The reported detail joins the attestation result with a rooted-virtual-device
                // marker.
                ScanUtils.handleUnSafeResponse(
                    ruleObject,
                    "$attestationResInfo |-|RootedVirtualDevice"
                )
            }
        } else {
            LogUtil.info(ScanUtils.TAG, "Attestation not happened..")
        }
    } catch (e: java.lang.Exception) {
        LogUtil.error(ScanUtils.TAG, e.toString())
    }
}
