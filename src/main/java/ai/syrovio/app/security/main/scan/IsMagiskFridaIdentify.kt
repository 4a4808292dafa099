package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.NativeInteractor
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule

fun isMagiskFridaIdentify(rule: Rule?) {
    try {
        if (AppSyrovioInteractor.bootAttestation != null) {
            val execInfo = AppSyrovioInteractor.bootAttestation!!.attestationResInfo
            if (execInfo == NativeInteractor.str305()) {
                LogUtil.info(ScanCore.TAG, "Attestation happened.. $execInfo")
            } else {
                LogUtil.info(ScanCore.TAG, "Attestation happened.. $execInfo")
                ScanCore.magiskFridaRule = rule
                ScanUtils.loadLocalFridaLib()
                ScanUtils.getIsHookingTraces()
            }
        }
    } catch (error: UnsatisfiedLinkError) {
        LogUtil.info("isHookingOrRootFrameWorkIdentify", error.toString())
    } catch (ex: Exception) {
        LogUtil.error("TAG", ">>>>>>>>>>>> isHookingOrRootFrameWorkIdentify: Error: $ex", ex)
    }
}
