/*
 * Reports the stored attestationImplementationFlag as an unsafe response for the rule. Whether to
 * report depends on the vulnerability callback codes already received. Errors are logged without
 * the throwable.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.SDKConstants
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule

internal suspend fun attestationImplementationValidation(rule: Rule) {
    try {
        // Reports the implementation flag when none of the attestation error callbacks was received
        val flagList = AppSyrovioInteractor.receivedVulnerabilityCallbackFlagList
        val errorCodeList = listOf(
            SDKConstants.PERFORM_ATTESTATION_CODE,
            SDKConstants.ROOT_DETECTION_V2,
            SDKConstants.ROOT_DETECTION_V3,
            SDKConstants.DEVICE_SANITY_V4_CODE,
            SDKConstants.STANDARD_FRIDA_DETECTION_CODE
        )
        // True if any one of the five codes is present; for example, a received ROOT_DETECTION_V2
        // suppresses the report.
        val check = errorCodeList.any { it in flagList }
        // An empty flag means nothing is reported, whatever callbacks arrived.
        if (AppSyrovioInteractor.attestationImplementationFlag.isNotEmpty() && !check) {
            ScanUtils.handleUnSafeResponse(rule, AppSyrovioInteractor.attestationImplementationFlag)
        }
    } catch (e: Exception) {
        LogUtil.error(
            ScanCore.TAG,
            e.toString()
        )
    }
}
