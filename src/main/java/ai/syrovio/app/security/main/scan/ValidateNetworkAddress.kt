package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.NativeInteractor
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule

import kotlinx.coroutines.delay

suspend fun validateNetworkAddress(temParamsForNetworkAddress: List<String>, rule: Rule) {
    try {
        // Waits two seconds before reading the address, giving it time to be filled in.
        delay(2000)
        LogUtil.info(
            ScanCore.TAG, "after 2s Doafformation is done${AppSyrovioInteractor.isDoAffirmationDone}"
        )

        val networkAddress = NativeInteractor.getNetworkAddress
        // An address found in the allowed list reports rule 242 as safe; any other address,
        // including empty, is unsafe.
        if (temParamsForNetworkAddress.contains(networkAddress)) {
            ScanUtils.safeResponseCallBack(242)
        } else {
            // An empty address is replaced by a message carrying the server-unavailable state.
            val ip = networkAddress.ifEmpty { "After 2s delay still add is empty:-${ScanUtils.isServerUnavailable()}" }
            ScanUtils.handleUnSafeResponse(rule, ip)
        }
    }catch (ex:Exception){
        LogUtil.error(ScanCore.TAG, ex.toString())
    }
}
