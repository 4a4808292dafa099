/*
 * Builds each request from the device details, request info and client info, posts it through
 * CallAPI, and hands the typed reply to a callback that checks the status before acting. On HTTP
 * 401 while the server is reachable, NetworkCallSingleton renews the token and the same method
 * runs again with its original arguments. Any other failure, or a refused renewal, reaches the
 * view's onError. Successful replies chain: the handshake stores its flag and the server key, then
 * asks for the rule config, whose rule list goes to the view.
 */
package ai.syrovio.app.security.main

import ai.syrovio.app.security.common.helper.AppEndPoints
import ai.syrovio.app.security.common.helper.DeviceDetailsSingleton
import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.NativeInteractor
import ai.syrovio.app.security.common.helper.SDKConstants
import ai.syrovio.app.security.common.helper.SharedPreferenceHelper
import ai.syrovio.app.security.common.helper.SkipAlertSharePref
import ai.syrovio.app.security.common.helper.UtilEncJ
import ai.syrovio.app.security.main.scan.ScanDBHelper
import ai.syrovio.app.security.main.scan.ScanUtils
import ai.syrovio.app.security.remote.ApiErrorHandler
import ai.syrovio.app.security.remote.CallAPI
import ai.syrovio.app.security.remote.NetworkCallSingleton
import ai.syrovio.app.security.shouldnotobfuscated.database_v2.RuleConfigEntity_v2
import ai.syrovio.app.security.shouldnotobfuscated.dto.CommonRequest
import ai.syrovio.app.security.shouldnotobfuscated.dto.CommonResponse
import ai.syrovio.app.security.shouldnotobfuscated.dto.RefreshToken
import ai.syrovio.app.security.shouldnotobfuscated.dto.Response
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule
import ai.syrovio.app.security.shouldnotobfuscated.dto.RulesConfigResponse
import ai.syrovio.app.security.sqlsingleton.SQLDataSingleton

import com.android.volley.Response as VolleyResponse

import java.net.HttpURLConnection.HTTP_UNAUTHORIZED

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The SDK's server calls. Each reply goes to the view; a refused token is renewed once and the
 * call repeated, any other failure is reported through the view's onError.
 */
class AppSyrovioInteractorPresenter(val view: AppSyrovioInteractorContract.View) : AppSyrovioInteractorContract.Presenter {
    /**
     * This is left public because saveRulesDataCoroutine logs under the presenter's TAG.
     */
    val TAG = "AppSyrovioPresenter"

    /**
     * Only the rule-carrying calls pass rules; for the others ruleConfigDTO stays null. channelId
     * falls back to 0 when there is no client info.
     */
    private fun request(rules: List<Rule>? = null): CommonRequest {
        val request = CommonRequest()
        request.deviceDetails = DeviceDetailsSingleton.getInstance()?.getDeviceDetails(false)
        request.requestInfo = DeviceDetailsSingleton.getInstance()?.requestInfo
        request.clientInfoHandshake = AppSyrovioInteractor.getClientInfo()
        request.ruleConfigDTO = rules
        request.channelId = AppSyrovioInteractor.getClientInfo()?.channelId ?: 0
        return request
    }

    /**
     * Every endpoint shares this path. The name only labels messages, retry is the call to repeat
     * after a renewed token, and onReply gets the parsed reply of type T. A refused renewal
     * reports SESSION_EXPIRED; other errors report ON_ERROR with the code, the error and the raw
     * body.
     */
    private fun <T> call(name: String, path: String, body: Any, type: Class<T>, retry: () -> Unit, onReply: (T) -> Unit) {
        CallAPI.post(path, body, type, VolleyResponse.Listener { onReply(it) }, VolleyResponse.ErrorListener { error ->
            val errorCode = ApiErrorHandler.parseVolleyError(error)
            // A 401 while the server is marked unavailable is not renewed; it falls through to the
            // plain error report.
            if (errorCode == HTTP_UNAUTHORIZED && !ScanUtils.isServerUnavailable()) {
                NetworkCallSingleton.getToken(errorCode, object : NetworkCallSingleton.AuthListener {
                    override fun onTokenRefreshed() = retry()
                    override fun onTokenFailed(reasonFlag: Int, error: String) =
                        view.onError(Response(SDKConstants.SESSION_EXPIRED, SDKConstants.FAILURE_RESPONSE, "$name token refused: $reasonFlag||$error"))
                })
            } else {
                // The body is decoded as UTF-8. A missing network response gives an empty body.
                val body = error?.networkResponse?.data?.let { String(it) } ?: ""
                view.onError(Response(SDKConstants.ON_ERROR, SDKConstants.FAILURE_RESPONSE, "$name Error code: $errorCode||$error|$body"))
            }
        })
    }

    /** Reports a reply whose status is not "S". */
    private fun checkStatus(name: String, status: String?, statusDesc: String?): Boolean {
        // A null or any other status counts as failure and is reported as ON_FAIL with the given
        // description.
        if (status == SDKConstants.SUCCESS_RESPONSE) return true
        view.onError(Response(SDKConstants.ON_FAIL, SDKConstants.FAILURE_RESPONSE, "$name failed: $statusDesc"))
        return false
    }

    /** Introduces the app (its channel licence key) to the server, then asks for the rule config. */
    override fun doHandShake() {
        // Every attempt is counted, including repeats after a renewed token; nothing here resets
        // the counter.
        SDKConstants.HANDSHAKE_RETRY_COUNT++
        call("doHandShake", AppEndPoints.API_HANDSHAKE, request(), CommonResponse::class.java, { doHandShake() }) {
            if (checkStatus("doHandShake", it.status, it.statusDesc)) {
                SharedPreferenceHelper.getInstance().setHandShake(true)
                NetworkCallSingleton.serverPublicKey = it.publicKey ?: ""
                callRulesConfig()
            }
        }
    }

    /**
     * This single-argument form serves the normal flow, sending apkDownloadFlow as false.
     */
    override fun calloAuthToken(publicKey: String) = calloAuthToken(publicKey, false)

    /** Sends the client secret under the server's public key and keeps the token it answers. */
    override fun calloAuthToken(publicKey: String, isApkDownloadFlow: Boolean) {
        // The client info's password is RSA-encrypted with the given key; with no client info, an
        // empty string is encrypted. The flag travels as the text true or false.
        val body = mapOf(
            SDKConstants.KEY_CLIENT_SECRET to UtilEncJ.getRsa(publicKey, AppSyrovioInteractor.getClientInfo()?.password ?: ""),
            "apkDownloadFlow" to isApkDownloadFlow.toString()
        )
        call("calloAuthToken", AppEndPoints.API_JTOKEN, body, RefreshToken::class.java, { calloAuthToken(publicKey, isApkDownloadFlow) }) {
            // Token replies carry their failure text in value rather than statusDesc.
            if (checkStatus("calloAuthToken", it.status, it.value)) {
                SharedPreferenceHelper.getInstance().jwtToken = it.token
                // The token reply also updates the server-seen address, just as callDoAffirmation
                // does.
                NativeInteractor.getNetworkAddress = it.networkAddress
            }
        }
    }

    override fun callRulesConfig() {
        call("callRulesConfig", AppEndPoints.API_RULES_CONFIG, request(), RulesConfigResponse::class.java, { callRulesConfig() }) {
            if (checkStatus("callRulesConfig", it.status, it.statusDesc)) {
                // Channel details, when present, update the base URL through the event listener
                // before the rules reach the view. With no listener, nothing changes.
                it.channelDtls?.let { channel -> AppSyrovioInteractor.eventListener?.setBaseUrl(channel) }
                view.handleCallbackAfterRulesConfigDataReceived(it.ruleList)
            }
        }
    }

    /**
     * Sends the stored detections: those left in the first version's database once (then that
     * file goes), otherwise the encrypted ones of VulnerabilityFoundDB_v2.
     */
    override fun callRulesResult() {
        // Runs in GlobalScope so the database reads leave the caller's thread. Failures here are
        // only logged and never reach the view.
        GlobalScope.launch {
            try {
                // The first-version database file decides the branch. While that file exists, the
                // v2 rows are not read at all.
                if (AppSyrovioInteractor.mAppContext.getDatabasePath("VulnerabilityFoundDB").exists()) {
                    val older = ScanDBHelper.getInstance().vulnerabilityFoundDB.ruleDAO().allRuleConfig.map { ScanDBHelper.getInstance().convertOlderEntityToRuleObject(it) }
                    sendVelnerabilityDataCoroutine(older, this@AppSyrovioInteractorPresenter, true, listOf())
                } else {
                    // The encrypted rows are passed along with the decrypted rules because they
                    // hold the stored ids that saveRulesDataCoroutine deletes by.
                    val encrypted: List<RuleConfigEntity_v2> = SQLDataSingleton.getInstance().getAllVulnerabilityRules()
                    val rules = SQLDataSingleton.getInstance().decryptRuleResultData(encrypted).map { ScanDBHelper.getInstance().convertRuleEntityToRuleObject(it) }
                    sendVelnerabilityDataCoroutine(rules, this@AppSyrovioInteractorPresenter, false, encrypted)
                }
            } catch (e: Exception) {
                LogUtil.error(TAG, "callRulesResult: $e", e)
            }
        }
    }

    override fun callRulesChainResult(result: Rule) {
        // Sends one rule's result as a one-element list; a failed status is only reported.
        call("callRulesChainResult", AppEndPoints.API_RULES_CHAIN_RESULT, request(listOf(result)), CommonResponse::class.java, { callRulesChainResult(result) }) {
            checkStatus("callRulesChainResult", it.status, it.statusDesc)
        }
    }

    override fun callPlayIntegrity(integrityToken: String) {
        // The integrity token sits beside a full request object rather than inside it.
        val body = mapOf("integrityToken" to integrityToken, "requestInfo" to request())
        call("callPlayIntegrity", AppEndPoints.API_PLAY_INTEGRITY, body, CommonResponse::class.java, { callPlayIntegrity(integrityToken) }) {
            checkStatus("callPlayIntegrity", it.status, it.statusDesc)
        }
    }

    override fun callCustRefId() {
        call("callCustRefId", AppEndPoints.API_CUST_REF_ID, request(), CommonResponse::class.java, { callCustRefId() }) {
            checkStatus("callCustRefId", it.status, it.statusDesc)
        }
    }

    override fun callSkipAlertApi(dataHaveToSend: List<Rule>, isLocationDenial: Boolean) {
        call("callSkipAlertApi", AppEndPoints.API_SKIP_ALERT, request(dataHaveToSend), CommonResponse::class.java, { callSkipAlertApi(dataHaveToSend, isLocationDenial) }) {
            // Both the saved list and the in-memory list are cleared only for a location-denial
            // send, and only on success. A failure leaves them in place for a later send.
            if (checkStatus("callSkipAlertApi", it.status, it.statusDesc) && isLocationDenial) {
                SkipAlertSharePref.getInstance().setStatusForLocationDenial(listOf())
                SkipAlertSharePref.getListOfLocationDenial().clear()
            }
        }
    }

    override fun isSSLPinningIdentify() {
        call("isSSLPinningIdentify", AppEndPoints.API_SSL_PINNING, request(), CommonResponse::class.java, { isSSLPinningIdentify() }) {
            // The flag becomes true only for a successful status. Errors never reach this
            // callback, so after one the flag keeps its earlier value.
            AppSyrovioInteractor.checkServerTrustCertificate = checkStatus("isSSLPinningIdentify", it.status, it.statusDesc)
        }
    }

    /** The server confirms the session and answers the address it sees (for the VPN address rule). */
    override fun callDoAffirmation(publicKey: String) {
        val body = mapOf(SDKConstants.KEY_CLIENT_SECRET to UtilEncJ.getRsa(publicKey, AppSyrovioInteractor.getClientInfo()?.password ?: ""))
        call("callDoAffirmation", AppEndPoints.API_DO_AFFIRMATION, body, RefreshToken::class.java, { callDoAffirmation(publicKey) }) {
            if (checkStatus("callDoAffirmation", it.status, it.value)) {
                NativeInteractor.getNetworkAddress = it.networkAddress
                AppSyrovioInteractor.isDoAffirmationDone = true
            }
        }
    }

    override fun callDevProps(input: String) {
        // The input is sent as the single field props, with no device or request details.
        call("callDevProps", AppEndPoints.API_DEV_PROPS, mapOf("props" to input), CommonResponse::class.java, { callDevProps(input) }) {
            checkStatus("callDevProps", it.status, it.statusDesc)
        }
    }
}
