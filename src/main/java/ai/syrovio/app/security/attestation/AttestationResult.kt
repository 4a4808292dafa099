package ai.syrovio.app.security.attestation

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.main.AppSyrovioInteractor

/**
 * Receives the verdict on a key attestation chain.
 */
class AttestationResult {
    companion object {
        /** A chain not issued by the trusted root, or with a certificate that failed, is recorded. */
        fun certificateVerify(code: Int) {
            LogUtil.info("AttestationResult", "certificate verify $code")
            // Only the latest code is kept, as "certificate:<code>", so a later failure overwrites
            // an earlier one.
            AppSyrovioInteractor.attestationImplementationFlag = "certificate:$code"
        }
    }
}
