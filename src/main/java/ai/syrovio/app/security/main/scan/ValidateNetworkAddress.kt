/*
 * Checks the device's native network address against a whitelist while a VPN is on. A match sends
 * the safe callback for VPN_WHITELIST_BY_NETWORK_ADDRESS_CODE, and a miss reports the rule as
 * unsafe with the address. Before affirmation is done, the comparison is handed to a GlobalScope
 * coroutine. The suspend variant compares only after a two-second delay.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.NativeInteractor
import ai.syrovio.app.security.common.helper.SDKConstants
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule

import android.content.Context

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun validateNetworkAddress(allowedAddresses: List<String>, rule: Rule) {
    try {
        delay(2000)
        LogUtil.info(
            ScanCore.TAG, "after 2s Doafformation is done${AppSyrovioInteractor.isDoAffirmationDone}"
        )

        val networkAddress = NativeInteractor.getNetworkAddress
        if (allowedAddresses.contains(networkAddress)) {
            ScanUtils.safeResponseCallBack(SDKConstants.VPN_WHITELIST_BY_NETWORK_ADDRESS_CODE)
        } else {
            // After the wait, an empty address is replaced in the detail by a message that
            // includes ScanUtils.isServerUnavailable().
            val ip = networkAddress.ifEmpty { "After 2s delay still add is empty:-${ScanUtils.isServerUnavailable()}" }
            ScanUtils.handleUnSafeResponse(rule, ip)
        }
    }catch (ex:Exception){
        LogUtil.error(ScanCore.TAG, ex.toString())
    }
}

/**
 * Does nothing when ScanUtils.isVPNEnabled returns false. Exceptions are logged, not thrown.
 */
internal fun ScanCore.validateNetworkAddress(context: Context, rule: Rule) {
    try {
        if(ScanUtils.isVPNEnabled(context)) {
            val networkAddressList: ArrayList<String> = ArrayList()
            // A null or empty addparmsList falls back to the parameters stored for this ruleid in
            // ScanDBHelper.
            val addParams = if (rule.addparmsList != null && rule.addparmsList!!.isNotEmpty()) {
                rule.addparmsList!!
            } else {
                ScanDBHelper.getInstance().getParamsUsingRuleId_v2(rule.ruleid)
            }
            if (addParams.isNotEmpty()) {
                // Duplicates are dropped, so addpar1 values "a", "a", "b" give the whitelist [a,
                // b].
                for (iterator in addParams) {
                    if (!networkAddressList.contains(iterator.addpar1)) {
                        LogUtil.info(TAG, iterator.addpar1.toString())
                        networkAddressList.add(iterator.addpar1!!)
                    }
                }
                if (networkAddressList.isNotEmpty()) {
                    LogUtil.info(TAG, "white list NetworkAddress$networkAddressList")
                    LogUtil.info(
                        TAG,
                        "Doafformation is done" + AppSyrovioInteractor.isDoAffirmationDone
                    )
                    LogUtil.info(TAG, "current Address" + NativeInteractor.getNetworkAddress)
                    // Launching keeps this non-suspending function from blocking. The job runs on
                    // GlobalScope, so it is not tied to any caller's lifecycle.
                    if (!AppSyrovioInteractor.isDoAffirmationDone) {
                        GlobalScope.launch {
                            validateNetworkAddressAffirmation(
                                networkAddressList,
                                rule
                            )
                        }
                    } else if (networkAddressList.contains(
                            NativeInteractor.getNetworkAddress
                        )
                    ) {
                        ScanUtils.safeResponseCallBack(SDKConstants.VPN_WHITELIST_BY_NETWORK_ADDRESS_CODE)
                    } else ScanUtils.handleUnSafeResponse(
                        rule,
                        NativeInteractor.getNetworkAddress
                    )
                } else {
                    LogUtil.info(TAG, "NetworkAddress is empty ,No need to do anything")
                }
            } else {
                LogUtil.info(TAG, "addParams is empty...")
            }
        }
    } catch (e: Exception) {
        LogUtil.error(TAG, e.toString())
    }
}
